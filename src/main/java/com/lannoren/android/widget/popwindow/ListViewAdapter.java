/*
 * Adapts a list of strings to a ListView, one platform simple_list_item_1 row per string.
 */
package com.lannoren.android.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出选择框的文字列表.
 */
public class ListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mList = new ArrayList<>();

    public ListViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        // Keeps the caller's list itself and replaces null with an empty list, so getCount never
        // dereferences null; notifyDataSetChanged makes the view redraw.
        mList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list view has no recycled row to reuse; a reused row just
            // gets new text.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
