/*
 * List adapter for a store dropdown. init swaps in a new list and redraws. Each row shows the
 * store name and is marked selected when its id, as text, equals the current store id from
 * UserProfileService.
 */
package com.lannoren.android.module.home.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.core.profile.UserProfileService;
import com.nc.any800.model.DTOStoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店下拉列表，当前门店选中。
 */
public class StoreDropdownViewAdapter extends BaseAdapter {

    private List<DTOStoreInfo> mStores = new ArrayList<>();

    public void init(List<DTOStoreInfo> stores) {
        // Keeps the caller's list itself, so later changes to it appear on the next redraw.
        mStores = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStores.size();
    }

    @Override
    public Object getItem(int position) {
        return mStores.get(position);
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
        DTOStoreInfo store = mStores.get(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(store.getStoreName());
        // Compares as strings, e.g. id 12 matches a stored "12". The check runs in every getView,
        // so a store switch shows after the next redraw.
        text.setSelected(String.valueOf(store.getId()).equals(UserProfileService.getStoreId()));
        return convertView;
    }
}
