package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOGoodsCategory;

import java.util.ArrayList;
import java.util.List;

/** 商品分类列表 */
public class ClassifiListAdapter extends BaseAdapter {
    private List<DTOGoodsCategory> mList = new ArrayList<DTOGoodsCategory>();

    public ClassifiListAdapter(List<DTOGoodsCategory> list) {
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
        DTOGoodsCategory item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        return convertView;
    }
}
