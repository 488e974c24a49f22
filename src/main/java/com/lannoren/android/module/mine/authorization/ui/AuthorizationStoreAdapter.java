/*
 * Shows store names in single-line rows, from a list replaced through setData. mData is never
 * null, so getCount and getView need no null checks.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.DTOStoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权店员时可选的门店列表。
 */
public class AuthorizationStoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<DTOStoreInfo> mData = new ArrayList<>();

    public AuthorizationStoreAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DTOStoreInfo> data) {
        // Null becomes an empty list. A non-null list is kept by reference, so later changes to it
        // appear after the next notify.
        mData = data == null ? new ArrayList<DTOStoreInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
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
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).getStoreName());
        return convertView;
    }
}
