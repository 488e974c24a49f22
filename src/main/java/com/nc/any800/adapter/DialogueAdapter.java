package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.NCDialogue;

import java.util.ArrayList;
import java.util.List;

/** 会话搜索结果：访客/群名与最后一条消息 */
public class DialogueAdapter extends BaseAdapter {
    private List<NCDialogue> mList = new ArrayList<NCDialogue>();

    public DialogueAdapter(Context context, List<NCDialogue> list) {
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
        NCDialogue item = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getVisitorName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getLastComent());
        return convertView;
    }
}
