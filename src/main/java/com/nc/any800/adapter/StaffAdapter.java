/*
 * Lists staff in the platform's two-line list item: the first line joins name and phone with two
 * spaces, and the second shows the role name. Data arrives through setmList, and getView reads it
 * back by position.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.StaffModel;

import java.util.ArrayList;
import java.util.List;

/** 员工列表：姓名、电话与角色 */
public class StaffAdapter extends BaseAdapter {
    private List<StaffModel> mList = new ArrayList<StaffModel>();

    public StaffAdapter() {
    }

    /**
     * Stores the list as given and does not notify the view, so call notifyDataSetChanged next;
     * null gives zero rows.
     */
    public void setmList(List<StaffModel> list) {
        mList = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StaffModel item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName() + "  " + item.getPhone());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getRoleName());
        return convertView;
    }
}
