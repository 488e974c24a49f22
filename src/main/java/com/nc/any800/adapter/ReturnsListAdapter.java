/*
 * Shows a flat list that mixes date headers and return orders. Each String entry is drawn as a
 * date row, and any other entry is treated as a ReturnOrder row. The two row kinds use separate
 * layouts and holders and are reported to the ListView through getViewTypeCount and
 * getItemViewType, so recycling keeps them apart. The choose value fixed at construction decides
 * whether the tText label in order rows is visible.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.ReturnOrder;
import com.nc.any800.utils.DoubleUtils;

import java.util.List;

/**
 * 退货单列表
 */

public class ReturnsListAdapter extends BaseAdapter {
    /**
     * Holds Strings for date headers and ReturnOrder objects; an entry of any other type reaches
     * the ReturnOrder cast in getView and throws ClassCastException.
     */
    private List<Object> list;
    /**
     * When 1, order rows hide tText; any other value shows it.
     */
    private int choose;
    //0：日期  1：退货单
    private int[] type = {0, 1};

    public ReturnsListAdapter(List<Object> list, int choose) {
        this.list = list;
        this.choose = choose;
    }


    @Override
    public int getViewTypeCount() {
        return type.length;
    }

    @Override
    public int getItemViewType(int position) {
        Object ob = list.get(position);
        // Strings become type 0 and everything else type 1, both below the count of 2 given by
        // getViewTypeCount.
        if (ob instanceof String) {
            return type[0];
        } else {
            return type[1];
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder1 vh1 = null;
        ViewHolder2 vh2 = null;
        // Each row keeps its holder under R.id.view_item and its type under R.id.view_type. A
        // convertView is reused only when the type tag matches this row; otherwise a new layout is
        // inflated and both tags are set.
        int viewType = getItemViewType(position);
        Object ob = list.get(position);

        // 重复使用 view
        if (null != convertView && ((Integer) convertView.getTag(R.id.view_type)).intValue() == viewType) {
            if (viewType == type[0]) {
                vh1 = (ViewHolder1) convertView.getTag(R.id.view_item);
            } else {
                vh2 = (ViewHolder2) convertView.getTag(R.id.view_item);
            }
        } else {
            if (viewType == type[0]) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_list_time_item, null);

                vh1 = new ViewHolder1();
                vh1.date = ((TextView) convertView.findViewById(R.id.return_date));

                convertView.setTag(R.id.view_item, vh1);

            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_list_item, null);

                vh2 = new ViewHolder2();
                vh2.customerName = ((TextView) convertView.findViewById(R.id.customer_name));
                vh2.reMoney = ((TextView) convertView.findViewById(R.id.re_money));
                vh2.returnOrderNum = ((TextView) convertView.findViewById(R.id.return_order_num));
                vh2.t = ((TextView) convertView.findViewById(R.id.tText));
                vh2.re_flag = ((TextView) convertView.findViewById(R.id.re_flag));

                convertView.setTag(R.id.view_item, vh2);
            }

            // Written only for freshly inflated rows, because reused rows already carry a matching
            // type.
            convertView.setTag(R.id.view_type, viewType);
        }

        // 填充数据
        if (viewType == type[0]) {
            String date = (String) ob;
            vh1.date.setText(date);
        } else {
            ReturnOrder r = (ReturnOrder) ob;
            String name;
            // A null or empty name, or the literal "null", falls back to the retail-member label.
            if (r.getName() != null && !"".equals(r.getName()) && !"null".equals(r.getName())) {
                name = r.getName();
            } else {
                name = "零售会员";
            }

            vh2.customerName.setText(name);
            vh2.returnOrderNum.setText(r.getOrderName());
            // The refund is formatted by DoubleUtils.getDoubleStr and given a yen prefix.
            vh2.reMoney.setText("¥" + DoubleUtils.getDoubleStr(r.getRefund()));
            // INVISIBLE keeps the label's space, so order rows line up the same way in both modes.
            if (choose == 1) {
                vh2.t.setVisibility(View.INVISIBLE);
            } else {
                vh2.t.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Holder for date header rows; ViewHolder2 below serves the order rows.
     */
    static class ViewHolder1 {
        TextView date;
    }

    static class ViewHolder2 {
        TextView customerName;
        TextView returnOrderNum;
        TextView reMoney;
        TextView t;
        TextView re_flag;
    }
}
