/*
 * Shows a list of plain strings, one per row, in the platform's one-line list item; getView reuses
 * rows that scrolled away instead of inflating new ones.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

/** 常用预存的内容列表 */
public class PrestoreDetailAdapter extends BaseAdapter {
    private List<String> mList = new ArrayList<String>();

    /**
     * Keeps the given list itself; a null list shows as no rows because getCount returns 0.
     */
    public PrestoreDetailAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item);
        return convertView;
    }
}
