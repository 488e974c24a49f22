/*
 * Fills two-line rows from bill detail records: text1 joins the name, the amount type and a signed
 * amount, and text2 shows the record's time. Rows are reused through convertView, and a null list
 * shows nothing.
 */
package com.lannoren.android.module.mine.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.bill.DTOBillDetail;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 账单明细：名称、时间和金额，退款记为负。
 */
public class BillOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<DTOBillDetail> mData;

    public BillOrderAdapter(Context context, List<DTOBillDetail> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DTOBillDetail item = mData.get(position);
        // The sign comes only from isRefund, never from the stored value: an amount of -12.5 or
        // 12.5 both pass 12.5 to getDoubleFormat, and a refund row then puts " -" before the
        // result.
        String amount = TextUtil.getDoubleFormat(Math.abs(item.getAmount()));
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName() + "  " + item.getAmountType()
                + (item.isRefund() ? " -" : " +") + amount);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getNowTime());
        return convertView;
    }
}
