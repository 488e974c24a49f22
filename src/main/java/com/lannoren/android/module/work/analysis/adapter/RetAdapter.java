/*
 * Lists return or repayment slips in a ListView using the shared sales_order_list_item row: slip
 * number, time and amount. The two modes differ only in the sign shown before the amount, which
 * depends on the type set through setType. setReList replaces the data and refreshes the view,
 * treating null as empty.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nc.any800.model.ReturnInfo;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货(type 0, 销售对账)或还款(type 1, 赊账对账)列表: 单号, 时间, 金额; 退货金额记为负
 */
public class RetAdapter extends BaseAdapter {
    private List<ReturnInfo> reList = new ArrayList<>();
    /**
     * Defaults to 0, so without setType the rows show as returns with a minus sign.
     */
    private int type;

    public void setReList(List<ReturnInfo> reList) {
        this.reList = reList == null ? new ArrayList<ReturnInfo>() : reList;
        notifyDataSetChanged();
    }

    /**
     * 0: 退货单, 1: 还款单
     */
    public void setType(int type) {
        // Does not refresh by itself. Rows that are already bound keep the old sign until the next
        // notify, so call this before setReList.
        this.type = type;
    }

    @Override
    public int getCount() {
        return reList.size();
    }

    @Override
    public Object getItem(int position) {
        return reList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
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
            holder = (ViewHolder) convertView.getTag();
        }
        ReturnInfo item = reList.get(position);
        holder.orderNum.setText(item.getReturn_no());
        holder.dateTime.setText(item.getReturntime());
        // Example: an amount of 12.5 with type 0 shows "-¥" followed by getDoubleStr(12.5). Any
        // type other than 0 shows a plain ¥.
        holder.money.setText((type == 0 ? "-¥" : "¥") + DoubleUtils.getDoubleStr(item.getReturn_amount()));
        return convertView;
    }

    static class ViewHolder {
        TextView orderNum;
        TextView dateTime;
        TextView money;
    }
}
