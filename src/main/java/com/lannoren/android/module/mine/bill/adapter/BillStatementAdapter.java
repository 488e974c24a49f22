/*
 * Fills two-line rows from statement records. text1 joins the payment day and the formatted amount
 * with two spaces, and text2 joins the serial number and the insert time. Unlike the bill detail
 * rows, the amount is shown as getAmount returns it, with no sign added.
 */
package com.lannoren.android.module.mine.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.bill.DTOBillStatement;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 对账单列表：流水号、账期和金额。
 */
public class BillStatementAdapter extends BaseAdapter {

    private Context mContext;
    private List<DTOBillStatement> mData;

    public BillStatementAdapter(Context context, List<DTOBillStatement> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Any null getter result appears as the text "null", because the parts are joined by
        // string concatenation.
        DTOBillStatement item = mData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getPaymentDay() + "  "
                + TextUtil.getDoubleFormat(item.getAmount()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSerialNumber() + "  " + item.getInsertTime());
        return convertView;
    }
}
