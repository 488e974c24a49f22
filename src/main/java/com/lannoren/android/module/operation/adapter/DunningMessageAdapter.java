/*
 * Feeds a ListView with the DTODummingSMS send history. Each HistoryItem becomes a built-in
 * two-line row: month.day on top and the number of messages sent below. The adapter keeps the
 * caller's list by reference, so a caller that changes that list must call notifyDataSetChanged
 * for the rows to update.
 */
package com.lannoren.android.module.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTODummingSMS;

import java.util.List;

/**
 * 催款短信发送记录：日期和发送条数。
 */
public class DunningMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<DTODummingSMS.HistoryItem> mData;

    public DunningMessageAdapter(Context context, List<DTODummingSMS.HistoryItem> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Month and day are joined with a dot; for example 3 and 15 give "3.15". The num field
        // fills the "发送%d条" pattern.
        DTODummingSMS.HistoryItem item = mData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getMonth() + "." + item.getDay());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.format("发送%d条", item.num));
        return convertView;
    }
}
