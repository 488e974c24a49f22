/*
 * Backs a single-choice list of role names taken from the values of an id-to-name map. setMap
 * replaces the names and setChecked moves the check mark, and each one redraws the list; getView
 * ticks only the row whose position equals the checked one.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 员工角色单选列表（角色 id -> 名称） */
public class StaffRoleAdapter extends BaseAdapter {
    private final List<String> mNames = new ArrayList<String>();
    /**
     * -1 matches no position, so no row is checked until setChecked is called.
     */
    private int mChecked = -1;

    public void setMap(Map<String, String> map) {
        // Rows follow the map's value order and the keys are dropped, so a position maps back to
        // an id only by walking the same map in the same order.
        mNames.clear();
        if (map != null) {
            mNames.addAll(map.values());
        }
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(com.lannoren.ndb.android.R.layout.item_staff_role, parent, false);
        }
        // item_staff_role must hold a CheckedTextView with id text1, or this cast fails.
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(mNames.get(position));
        text.setChecked(position == mChecked);
        return convertView;
    }
}
