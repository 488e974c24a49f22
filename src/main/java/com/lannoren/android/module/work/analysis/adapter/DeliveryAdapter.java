/*
 * Adapts DeliverBean records to rows of the not_delivered_list_item layout. Each row shows the
 * customer name, insert time, delivery number, amount to two decimals and a VIP badge.
 * setNotDeliveryList replaces the whole list and triggers a redraw.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.DeliverBean;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAdapter extends BaseAdapter {
    private List<DeliverBean> notDeliveryList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference; a null list would make getCount throw.
     */
    public void setNotDeliveryList(List<DeliverBean> notDeliveryList){
        this.notDeliveryList = notDeliveryList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return notDeliveryList.size();
    }

    @Override
    public Object getItem(int position) {
        return notDeliveryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DeliverBean model = notDeliveryList.get(position);
        // Lookups are done once per inflated row and cached in its tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_delivered_list_item,null);
            holder.customerName = (TextView) convertView.findViewById(R.id.customer_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
            holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.amountText = (TextView) convertView.findViewById(R.id.amountText);
            holder.vipImage= (ImageView) convertView.findViewById(R.id.vipImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A name that TextUtil.isValidate rejects is replaced by a fixed default label.
        holder.customerName.setText(TextUtil.isValidate(model.getCustomerName())?model.getCustomerName():"零售会员");
        holder.dateTime.setText(model.getInsertTime());
        holder.orderNum.setText(model.getDeliverNo());
        // The final amount goes through Double.valueOf and is formatted to 2 decimal places by
        // TextUtil.getDoubleFormat.
        holder.amountText.setText(TextUtil.getDoubleFormat(Double.valueOf(model.getFinalAmount()),2));
        // Only a vip value of exactly 0 hides the badge; any other value shows it.
        holder.vipImage.setVisibility(model.getVip()==0?View.GONE:View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView customerName;
        TextView dateTime;
        TextView orderNum;
        TextView amountText;
        ImageView vipImage;
    }
}
