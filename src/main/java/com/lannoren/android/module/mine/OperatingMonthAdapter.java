/*
 * Backs a single-choice list of month strings and checks the row whose text equals
 * mSelectedString. Rows use the platform single-choice layout and are reused through convertView.
 */
package com.lannoren.android.module.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 经营统计的月份弹窗，当前选中的月份打勾。
 */
public class OperatingMonthAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private String mSelectedString;

    public OperatingMonthAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only stores the value; the caller must refresh the list for rows already shown to change
     * their check mark.
     */
    public void setSelectedString(String selectedString) {
        mSelectedString = selectedString;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(mData.get(position));
        // Compared by string equality; with no selection set, equals(null) is false and no row is
        // checked.
        text.setChecked(mData.get(position).equals(mSelectedString));
        return convertView;
    }
}
