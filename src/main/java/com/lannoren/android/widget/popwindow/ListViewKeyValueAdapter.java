/*
 * Adapts a list of DTOKeyValue to a ListView with one platform simple_list_item_1 row per item
 * showing its value; getItem hands back the whole pair, key included.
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
 * 弹出选择框的键值列表, 显示值.
 */
public class ListViewKeyValueAdapter extends BaseAdapter {

    private final Context mContext;
    private List<DTOKeyValue> mList = new ArrayList<>();

    public ListViewKeyValueAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<DTOKeyValue> list) {
        // Null becomes an empty list; any other list is kept as given, not copied.
        mList = list == null ? new ArrayList<DTOKeyValue>() : list;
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
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; otherwise the old row is reused and its
            // text replaced.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getValue());
        return convertView;
    }
}
