/*
 * Feeds a contact-style ListView of SortModel entries grouped by sort letter; the flag set through
 * setFlag decides which extras a row shows: a registration or import badge, a checkbox, or
 * neither. getView reuses a ViewHolder and shows the letter header only on the first row of each
 * letter group, using getSectionForPosition and getPositionForSection. It picks the title,
 * category label and default avatar from the entry's fields. Some visibility choices are made only
 * when a row view is first inflated, so the flag must be set before rows are created.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lannoren.android.dto.SortModel;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Mode values for flag; they decide whether the badge and the checkbox are shown and how they
     * are filled.
     */
    private static final int ADDRESSBOOK = 0;
    private static final int LINKMEN = 1;
    private static final int ADDMEMBER = 2;
    private static final int DELMEMBER = 3;
    private static final int TEAMMEMBER = 4;
    private static final int ADDTEAM = 5;
    private static final int LEADLINKMEN = 6;
    private static final int LEADLINKMEN2 = 8;
    private static final int CLIENTIMPORT = 9;

    private List<SortModel> list = null;

    private int flag = ADDRESSBOOK;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SortAdapter(List<SortModel> list) {
        this.list = list;


    }

    /**
     * Logs the list before storing it, so it needs a non-null list; unlike updateListView it does
     * not trigger a redraw.
     */
    public void setList(List<SortModel> list) {
        Trace.i(list.toString());
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {

        final SortModel mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.item_phone_user, null);
            viewHolder.tvTitle = (TextView) view.findViewById(com.daasuu.bl.R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tvIsRegist = (TextView) view.findViewById(R.id.tv_isregist);
            viewHolder.tvUserCate = (TextView) view.findViewById(R.id.tv_usercategory);
            viewHolder.imgAvatar = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.imgIsCheck = (ImageView) view.findViewById(R.id.img_ischeck);
            // Hiding happens only at inflation and sticks to the recycled view; in LINKMEN and
            // CLIENTIMPORT both the badge and the checkbox keep their layout visibility.
            if (flag == ADDMEMBER || flag == DELMEMBER || flag == ADDTEAM || flag == LEADLINKMEN2) {
                viewHolder.tvIsRegist.setVisibility(View.GONE);
            } else if (flag == TEAMMEMBER || flag == ADDRESSBOOK || flag == LEADLINKMEN) {
                viewHolder.imgIsCheck.setVisibility(View.GONE);
                viewHolder.tvIsRegist.setVisibility(View.GONE);

            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The section is the character code of the entry's first sort letter, e.g. 66 for "B".
        int section = getSectionForPosition(position);

        //分类的第一项显示首字母
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        //是否注册
        if (flag == LINKMEN) {

            // In LINKMEN mode the badge shows registration state and the checkbox is shown either
            // way.
            if (list.get(position).isFlag()) {
                viewHolder.tvIsRegist.setText("已注册");
                viewHolder.tvIsRegist.setBackgroundResource(R.drawable.bg_text_regist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);
            } else {
                viewHolder.tvIsRegist.setText("未注册");
                viewHolder.tvIsRegist.setBackgroundResource(R.drawable.bg_text_unregist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);


            }
        }
        //是否导入
        if (flag == CLIENTIMPORT) {

            // In CLIENTIMPORT mode imported rows hide the checkbox but keep its space, and become
            // clickable; rows not imported show it and are not clickable.
            if (list.get(position).isFlag()) {
                viewHolder.tvIsRegist.setText("已导入");
                viewHolder.tvIsRegist.setBackgroundResource(R.drawable.bg_text_regist);
                viewHolder.imgIsCheck.setVisibility(View.INVISIBLE);
                view.setClickable(true);
            } else {
                viewHolder.tvIsRegist.setText("未导入");
                viewHolder.tvIsRegist.setBackgroundResource(R.drawable.bg_text_unregist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);


            }
        }

        // Falls back to the entry's name when the contact name is null, empty, or "null" in any
        // letter case.
        if (list.get(position).getContactName() == null || "".equals(list.get(position).getContactName()) || "null".equals(list.get(position).getContactName().toLowerCase())) {
            viewHolder.tvTitle.setText(list.get(position).getName());
        } else {
            viewHolder.tvTitle.setText(list.get(position).getContactName());
        }

        // Farmer entries get a partner or member label and the farmer avatar; others get the shop
        // label and the shopkeeper avatar.
        if (list.get(position).isFarmer()) {

            if (list.get(position).isCooper()) {
                viewHolder.tvUserCate.setText("合伙人");
            } else {
                viewHolder.tvUserCate.setText("会员");

            }
            viewHolder.imgAvatar.setImageDrawable(arg2.getContext().getResources().getDrawable(R.drawable.defaultavatar_farmer));

        } else {
            viewHolder.tvUserCate.setText("农资店");
            viewHolder.imgAvatar.setImageDrawable(arg2.getContext().getResources().getDrawable(R.drawable.defaultavatar_shopkepper));

        }

        // In these modes a tagged entry always shows the disabled checkbox; otherwise the image
        // follows isChoose.
        if (flag == LINKMEN || flag == CLIENTIMPORT || flag == ADDMEMBER || flag == DELMEMBER || flag == ADDTEAM || flag == LEADLINKMEN2 || flag == TEAMMEMBER) {
            if (list.get(position).isTag()) {
                viewHolder.imgIsCheck.setImageResource(R.drawable.bcheckbox_disable);
            } else {
                if (list.get(position).isChoose()) {
                    viewHolder.imgIsCheck.setImageResource(com.lannoren.android.R.drawable.checkbox_selected);
                } else {
                    viewHolder.imgIsCheck.setImageResource(R.drawable.checkbox_normal);
                }
            }
        }

        return view;

    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvIsRegist;
        TextView tvUserCate;
        ImageView imgAvatar;
        ImageView imgIsCheck;

    }


    /**
     * Returns the first sort character's code unchanged, without upper-casing.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }


    /**
     * Compares the upper-cased first sort character, so section 66 matches the first entry
     * starting with "B" or "b"; returns -1 when none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Trims, takes the first character in upper case and returns it if it is A to Z, else "#"; "
     * zhang" gives "Z" and "1abc" gives "#". An empty or all-space string throws from substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    /**
     * Offers no section objects to SectionIndexer callers.
     */
    @Override
    public Object[] getSections() {
        return null;
    }
}
