/*
 * Shows SortModel contacts in a list grouped by letter, with a look set by a mode flag, and
 * supports jumping by letter through SectionIndexer. getView puts a letter header on the first row
 * of each letter group, found by comparing getSectionForPosition with getPositionForSection. It
 * then fills a registered or imported badge, a title, an avatar and a checkbox image. The flag
 * decides which widgets are hidden, but only when a row view is first inflated, so setFlag must be
 * called before the list draws its rows.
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

public class ImportContactsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * May be null, which getCount reports as an empty list; setList and updateListView each
     * replace it whole.
     */
    private List<SortModel> list = null;
    /**
     * Mode values accepted by setFlag; the default is ADDRESSBOOK (0).
     */
    private static final int ADDRESSBOOK = 0;// 通讯录
    private static final int LINKMEN = 1;// 新朋友
    private static final int ADDMEMBER = 2;// 创建群添加成员
    private static final int DELMEMBER = 3;
    private static final int TEAMMEMBER = 4;// 查看群成员
    private static final int ADDTEAM = 5;// 添加新群
    private static final int LEADLINKMEN = 6;// 自己的通信录
    private static final int LEADLINKMEN2 = 8;// 群组编辑
    private static final int CLIENTIMPORT = 9;// 客户导入

    private int flag = 0;

    public ImportContactsAdapter(List<SortModel> list) {
        this.list = list;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so rows already shown keep their old
     * data until the adapter is notified; updateListView does notify.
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
            view = LayoutInflater.from(arg2.getContext()).inflate(
                    R.layout.item_import_contact, null);
            viewHolder.tvTitle = (TextView) view.findViewById(com.daasuu.bl.R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tvIsRegist = (TextView) view
                    .findViewById(R.id.tv_isregist);
            viewHolder.imgAvatar = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.imgIsCheck = (ImageView) view
                    .findViewById(R.id.img_ischeck);
            // Visibility chosen here stays with the recycled view, so a row reflects the flag that
            // was in force when it was inflated. ADDRESSBOOK, TEAMMEMBER and LEADLINKMEN hide both
            // the checkbox and the badge; the member-editing modes hide only the badge;
            // CLIENTIMPORT keeps both.
            if (flag == TEAMMEMBER || flag == ADDRESSBOOK) {
                viewHolder.imgIsCheck.setVisibility(View.GONE);
                viewHolder.tvIsRegist.setVisibility(View.GONE);
            } else if (flag == ADDMEMBER || flag == DELMEMBER || flag == ADDTEAM || flag == LEADLINKMEN2) {
                viewHolder.tvIsRegist.setVisibility(View.GONE);
            } else if (flag == LEADLINKMEN) {
                viewHolder.imgIsCheck.setVisibility(View.GONE);
                viewHolder.tvIsRegist.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: with sort letters A, A, B, position 1 gives section 'A', whose first row is 0,
        // so its header is hidden; position 2 gives 'B', first found at 2, so its header shows.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // In LINKMEN mode the checkbox is made visible again, although it was hidden at inflate,
        // and the row is made non-clickable whether or not the contact is registered.
        if (flag == LINKMEN) {
            if (list.get(position).isFlag()) {
                viewHolder.tvIsRegist.setText("已注册");
                viewHolder.tvIsRegist
                        .setBackgroundResource(R.drawable.bg_text_regist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);
            } else {
                viewHolder.tvIsRegist.setText("未注册");
                viewHolder.tvIsRegist
                        .setBackgroundResource(R.drawable.bg_text_unregist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);
            }
        }
        // Imported clients hide the checkbox but keep the row clickable; clients not yet imported
        // show the checkbox and are non-clickable.
        if (CLIENTIMPORT == flag) {
            if (list.get(position).isFlag()) {
                viewHolder.tvIsRegist.setText("已导入");
                viewHolder.tvIsRegist
                        .setBackgroundResource(R.drawable.bg_text_regist);
                viewHolder.imgIsCheck.setVisibility(View.INVISIBLE);
                view.setClickable(true);
            } else {
                viewHolder.tvIsRegist.setText("未导入");
                viewHolder.tvIsRegist
                        .setBackgroundResource(R.drawable.bg_text_unregist);
                viewHolder.imgIsCheck.setVisibility(View.VISIBLE);
                view.setClickable(false);
            }
        }

        // Falls back to the plain name when the contact name is null, empty, or the text "null" in
        // any case.
        if (list.get(position).getContactName() == null
                || "".equals(list.get(position).getContactName())
                || "null".equals(list.get(position).getContactName().toLowerCase())) {
            viewHolder.tvTitle.setText(list.get(position).getName());
        } else {
            viewHolder.tvTitle.setText(list.get(position).getContactName());
        }
        if (list.get(position).isFarmer()) {
            viewHolder.imgAvatar.setImageDrawable(arg2.getContext().getResources().getDrawable(R.drawable.defaultavatar_farmer));
        } else {
            viewHolder.imgAvatar.setImageDrawable(arg2.getContext().getResources().getDrawable(R.drawable.defaultavatar_shopkepper));
        }

        // A tagged contact shows the disabled checkbox even when chosen, because isTag is checked
        // before isChoose. ADDRESSBOOK and LEADLINKMEN rows keep the image as inflated.
        if (flag == LINKMEN || flag == CLIENTIMPORT || flag == ADDMEMBER || flag == DELMEMBER || flag == ADDTEAM
                || flag == LEADLINKMEN2 || flag == TEAMMEMBER) {
            if (list.get(position).isTag()) {
                viewHolder.imgIsCheck.setImageResource(R.drawable.bcheckbox_disable);
            } else if (list.get(position).isChoose()) {
                viewHolder.imgIsCheck
                        .setImageResource(com.lannoren.android.R.drawable.checkbox_selected);
            } else {
                viewHolder.imgIsCheck
                        .setImageResource(R.drawable.checkbox_normal);
            }
        }
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView imgIsCheck;
        TextView tvIsRegist;
        ImageView imgAvatar;
    }

    /**
     * Returns the character code of the first sort letter as it stands, without upper-casing it.
     * Every sort string must be non-empty, because charAt(0) throws on an empty one.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly for the first row whose upper-cased first sort letter equals the section
     * code, and returns -1 when no row matches.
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
     * Takes the first character after trimming and upper-cases it: " kiwi" gives "B"-style results
     * such as "K", while a digit or a non-Latin letter gives "#". An empty or blank string throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
