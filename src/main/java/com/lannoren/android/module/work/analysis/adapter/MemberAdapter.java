/*
 * Feeds the new-member reconciliation ListView. Each MemberBean fills a sales_order_list_item row
 * with the member name, phone number and amount with a ¥ prefix. setMlist swaps in a new list,
 * treats null as empty and refreshes the view. Each inflated row caches its views in a ViewHolder
 * stored as the row's tag.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.MemberBean;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增会员对账列表: 会员, 电话, 金额
 */
public class MemberAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list can be shown before any data is loaded.
     */
    private List<MemberBean> mlist = new ArrayList<>();

    public void setMlist(List<MemberBean> mlist) {
        this.mlist = mlist == null ? new ArrayList<MemberBean>() : mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_order_list_item, null);
            holder = new ViewHolder();
            holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            // A recycled row gives back the holder attached when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        MemberBean item = mlist.get(position);
        holder.orderNum.setText(item.getCustomer_nme());
        // The layout's dateTime slot holds the phone number here, because the row layout is shared
        // with the sales-order lists.
        holder.dateTime.setText(item.getCustomer_phone());
        // The amount passes through Double.valueOf and DoubleUtils.getDoubleStr and then gets a ¥
        // prefix.
        holder.money.setText("¥" + DoubleUtils.getDoubleStr(Double.valueOf(item.getAmount())));
        return convertView;
    }

    static class ViewHolder {
        TextView orderNum;
        TextView dateTime;
        TextView money;
    }
}
