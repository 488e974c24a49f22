/*
 * Lists purchase loan detail rows as a type label, a time and a ¥ amount using SimpleRowHolder.
 * The labels come from the purchase_loan_detail_filter string array, loaded once in the
 * constructor. The order of that array decides which opType gets which label.
 */
package com.lannoren.android.module.work.loan.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetailItem;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 进货贷明细: 类型(借款/还款/利息/退款), 时间, 金额
 */
public class PurchaseLoanAmountDetailAdapter extends BaseAdapter {
    private final List<DTOPurchaseLoanAmountDetailItem> mData;
    private final String[] mTypes;

    public PurchaseLoanAmountDetailAdapter(Context context, List<DTOPurchaseLoanAmountDetailItem> data) {
        this.mData = data;
        this.mTypes = context.getResources().getStringArray(R.array.purchase_loan_detail_filter);
    }

    @Override
    public int getCount() {
        return mData.size();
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
        DTOPurchaseLoanAmountDetailItem item = mData.get(position);
        int type = item.getOpType();
        // opType n reads entry n - 1 only when n is at least 1 and below the array length; any
        // other value, such as 0 or a negative type, gives an empty label.
        String typeName = type >= 1 && type < mTypes.length ? mTypes[type - 1] : "";
        return SimpleRowHolder.of(convertView, parent).bind(typeName, item.getInsertTime(),
                "¥" + TextUtil.getDoubleFormat(item.getAmount())).itemView;
    }
}
