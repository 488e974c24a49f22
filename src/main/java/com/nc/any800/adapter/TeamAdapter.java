/*
 * Lists member groups in the platform's two-line list item, with the group name above its number;
 * the list comes in through setmList, and getView fills each visible row, reusing recycled ones.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.TeamModel;

import java.util.ArrayList;
import java.util.List;

/** 会员分组列表 */
public class TeamAdapter extends BaseAdapter {
    private List<TeamModel> mList = new ArrayList<TeamModel>();

    public TeamAdapter() {
    }

    /**
     * Takes the list as given and does not redraw, so call notifyDataSetChanged afterwards; null
     * yields zero rows.
     */
    public void setmList(List<TeamModel> list) {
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
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TeamModel item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getNumber());
        return convertView;
    }
}
