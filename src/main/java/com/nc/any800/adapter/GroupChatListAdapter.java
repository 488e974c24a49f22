/*
 * Shows one row per NCGroup in the platform's two-line list layout: the group name on top and the
 * member count followed by 人 below. The caller's list is kept itself, not copied, and the row id
 * is the position.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.NCGroup;

import java.util.ArrayList;
import java.util.List;

/** 群聊列表：群名与人数 */
public class GroupChatListAdapter extends BaseAdapter {
    private List<NCGroup> mList = new ArrayList<NCGroup>();

    public GroupChatListAdapter(Context context, List<NCGroup> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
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
            // Inflates only when the list view offers no recycled row; a recycled row already
            // holds both text views and is refilled below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NCGroup item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getGroupName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getMemeberNum() + "人");
        return convertView;
    }
}
