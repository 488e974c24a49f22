package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/** 商品搜索结果 */
public class GoodsAdapter extends BaseAdapter {
    private List<GoodsInfo> mList = new ArrayList<GoodsInfo>();

    public GoodsAdapter() {
    }

    public void setmList(List<GoodsInfo> list) {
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
        GoodsInfo item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getGoodsName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getGoodsBrand());
        return convertView;
    }
}
