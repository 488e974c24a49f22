/*
 * Lists order-type strings for a popup, with one SimpleRowHolder row per string, and colours the
 * title of the row at mSelectedPosition differently from the others.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 订单类型弹窗的选项, 选中的一项标橙
 */
public class PurchasePopTypeAdapter extends BaseAdapter {
    private final List<String> mTypes;
    /**
     * Starts at 0, so the first type is marked until a position is set. Setting it does not
     * refresh rows that are already drawn.
     */
    private int mSelectedPosition;

    public PurchasePopTypeAdapter(Context context, List<String> types) {
        this.mTypes = types;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleRowHolder holder = SimpleRowHolder.of(convertView, parent).bind(mTypes.get(position), null, null);
        // Both colours are applied on every call because a recycled convertView may still carry
        // the other one.
        holder.title.setTextColor(position == mSelectedPosition ? 0xfffc6a21 : 0xff333333);
        return holder.itemView;
    }
}
