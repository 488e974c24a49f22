/*
 * Adapts a list of AmountInfo records to rows of the sales_order_list_item layout. Each row shows
 * the order number, the time and the final amount in orange with a "¥" prefix. setAmoList swaps in
 * a new list, and appendAmoList extends the current one.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.AmountInfo;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class AmoAdapter extends BaseAdapter {
    private List<AmountInfo> amoList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference rather than copying it; a null list would make getCount
     * throw.
     */
    public void setAmoList(List<AmountInfo> amoList) {
        this.amoList = amoList;
        notifyDataSetChanged();
    }

    /**
     * Adds into whatever list is current, which after setAmoList is the caller's own list.
     */
    public void appendAmoList(List<AmountInfo> amoList) {
        this.amoList.addAll(amoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return amoList.size();
    }

    @Override
    public Object getItem(int position) {
        return amoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AmountInfo amInfo = amoList.get(position);
        // Inflates and caches the lookups only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_order_list_item,null);
            holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderNum.setText(amInfo.getRetail_no());
        holder.dateTime.setText(amInfo.getRetailtime());
        // The amount is formatted by DoubleUtils.getDoubleStr, and 0xfffc6a21 is a fully opaque
        // orange applied on every bind.
        holder.money.setText("¥"+ DoubleUtils.getDoubleStr(amInfo.getFinal_amount()));
        holder.money.setTextColor(0xfffc6a21);
        return convertView;
    }

    static class ViewHolder {
        TextView orderNum;
        TextView dateTime;
        TextView money;
        TextView name;
        ImageView headImg;
    }
}
