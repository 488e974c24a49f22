/*
 * Shows contacts as a checkable list, with a letter header above rows and a selected or unselected
 * mark taken from the model's hasSelected value ("1" means selected). Rows are not toggled here;
 * the change happens in the listener, and updateListView swaps in a list and redraws.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.ContacksModel;

import java.util.List;

/** 按首字母分组、可勾选的联系人列表；点击一行交给 listener.checked(position) */
public class NoticeChooseContacksAdapter extends BaseAdapter {
    public interface NoticeChooseContacksAdapterListener {
        void checked(int position);
    }

    private final Context mContext;
    private List<ContacksModel> mList;
    private final NoticeChooseContacksAdapterListener mListener;

    public NoticeChooseContacksAdapter(Context context, List<ContacksModel> list, NoticeChooseContacksAdapterListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    /**
     * Keeps the given list itself and asks the list view to rebuild its rows.
     */
    public void updateListView(List<ContacksModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 首字母为 section 的第一行，没有时返回 -1 */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            // Upper-cases only the row's first letter, so section must be upper case; an 'a' row
            // matches 'A'. Rows with null or empty letters are skipped.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_choose_contacks, parent, false);
        }
        ContacksModel model = mList.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        String letters = model.getSortLetters();
        // A header shows on row 0, on a row with null letters, or where the whole letters string
        // differs from the row above; letters A, A, B give headers on rows 0 and 2.
        boolean first = position == 0 || letters == null || !letters.equals(mList.get(position - 1).getSortLetters());
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(letters);
        ((TextView) convertView.findViewById(R.id.tv_contacks_name)).setText(model.getName());
        ((ImageView) convertView.findViewById(R.id.iv_checked)).setImageResource(
                "1".equals(model.getHasSelected()) ? R.drawable.notice_selected : R.drawable.notice_unselect);
        // Set again on every bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.checked(position);
            }
        });
        return convertView;
    }
}
