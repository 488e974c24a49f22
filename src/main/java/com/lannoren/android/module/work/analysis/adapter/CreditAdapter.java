/*
 * Feeds the credit reconciliation ListView. Each CreditBean fills a sales_order_list_item row with
 * the customer name, the credit time and the amount with a ¥ prefix. setList replaces the whole
 * list and refreshes the view, turning null into an empty list. Each inflated row looks up its
 * views once and keeps them in a ViewHolder stored as its tag.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.CreditBean;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赊账对账列表: 客户, 赊账时间, 赊账金额
 */
public class CreditAdapter extends BaseAdapter {
    /**
     * Starts empty, so the adapter can be attached before any data arrives.
     */
    private List<CreditBean> creditList = new ArrayList<>();

    public void setList(List<CreditBean> creditList) {
        this.creditList = creditList == null ? new ArrayList<CreditBean>() : creditList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return creditList.size();
    }

    @Override
    public Object getItem(int position) {
        return creditList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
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
            // A recycled row always carries the holder that was attached when it was inflated
            // above.
            holder = (ViewHolder) convertView.getTag();
        }
        CreditBean item = creditList.get(position);
        holder.orderNum.setText(item.getCustomer_nme());
        holder.dateTime.setText(item.getInsert_time());
        // The amount goes through Double.valueOf and DoubleUtils.getDoubleStr before the ¥ is
        // added. The field names follow the shared sales-order layout, so orderNum holds the
        // customer here and dateTime holds the time.
        holder.money.setText("¥" + DoubleUtils.getDoubleStr(Double.valueOf(item.getCredit_amount())));
        return convertView;
    }

    static class ViewHolder {
        TextView orderNum;
        TextView dateTime;
        TextView money;
    }
}
