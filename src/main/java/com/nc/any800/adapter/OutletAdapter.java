/*
 * Feeds a ListView with store rows, each showing a store name over its address in the platform's
 * two-line list item. The caller passes a list to setmList, and the list view then calls getView
 * for each visible position, reusing rows that scrolled off screen.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.DTOStoreInfo;

import java.util.ArrayList;
import java.util.List;

/** 门店列表 */
public class OutletAdapter extends BaseAdapter {
    /**
     * Starts empty, so no rows appear before setmList is called.
     */
    private List<DTOStoreInfo> mList = new ArrayList<DTOStoreInfo>();

    public OutletAdapter() {
    }

    /**
     * Keeps the caller's list, not a copy, and does not redraw, so call notifyDataSetChanged
     * afterwards; null shows as zero rows.
     */
    public void setmList(List<DTOStoreInfo> list) {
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
        // A recycled row already has the right layout, so only a new row is inflated; attachToRoot
        // is false because the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DTOStoreInfo item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getStoreName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getAddress());
        return convertView;
    }
}
