package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.CbdKnowledgesType;

import java.util.ArrayList;
import java.util.List;

/** 农技知识分类列表 */
public class ClassificationAdapter extends BaseAdapter {
    private List<CbdKnowledgesType> mList = new ArrayList<CbdKnowledgesType>();

    public ClassificationAdapter(Context context, List<CbdKnowledgesType> list) {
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
        CbdKnowledgesType item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTypeName());
        return convertView;
    }
}
