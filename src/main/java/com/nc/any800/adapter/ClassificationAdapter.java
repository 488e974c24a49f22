package com.nc.any800.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.CbdKnowledgesType;

import java.util.ArrayList;
import java.util.List;

/** 农技知识分类列表; 点击一个分类, 把它作为 "type" 交回打开分类页的知识发布页. */
public class ClassificationAdapter extends BaseAdapter {
    private List<CbdKnowledgesType> mList = new ArrayList<CbdKnowledgesType>();
    private Context mContext;

    public ClassificationAdapter(Context context, List<CbdKnowledgesType> list) {
        mContext = context;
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
        final CbdKnowledgesType item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTypeName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("type", item));
                ((Activity) mContext).finish();
            }
        });
        return convertView;
    }
}
