/*
 * Lists purchase orders with buyer name, order number, total amount, insert time, an optional
 * return-status label and an optional return button. Two flags set by the host decide whether the
 * status label and the return button may appear. The button also needs the purchase to be a client
 * order that can be returned. Tapping it hands the Purchase and the tapped view to
 * OnReturnClickListener if one is set, and a null mList gives an empty list.
 */
package com.nc.any800.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.dto.Purchase;
import com.lannoren.android.utilities.ResourceUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.NumberUtils;

import java.util.List;

/**
 * 采购单列表适配器
 */

public class PurchaseAdapter extends BaseAdapter {

    /**
     * Held by reference, and getDatas returns this same list, so the caller sees and edits the
     * adapter's data directly.
     */
    private List<Purchase> mList;

    public void setmList(List<Purchase> mList) {
        this.mList = mList;
    }


    private boolean showStatusLabel = true;
    /**
     * Stays false until the host enables it, so the return button is hidden by default even for
     * returnable orders.
     */
    private boolean showReturnBtn = false; //默认不显示退货 按钮

    public void setShowStatusLabel(boolean showStatusLabel) {
        this.showStatusLabel = showStatusLabel;
    }

    public void setShowReturnBtn(boolean showReturnBtn) {
        this.showReturnBtn = showReturnBtn;
    }

    private OnReturnClickListener onReturnClikedListener;//退货

    public void setOnReturnClikedListener(OnReturnClickListener onReturnClikedListener) {
        this.onReturnClikedListener = onReturnClikedListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_purchase_list, null);
            vh.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            vh.tv_purchase_no = (TextView) convertView.findViewById(R.id.tv_purchase_no);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.mReturnBtn = ((TextView) convertView.findViewById(R.id.mReturnBtn));

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Purchase purchase = mList.get(position);
        String purchaseName = purchase.getName();
        // A missing or invalid name, or the literal "null" in any case, is shown as the
        // retail-member label instead.
        if ("null".equalsIgnoreCase(purchaseName) || !TextUtil.isValidate(purchaseName))
            purchaseName = "零售会员";
        vh.tv_name.setText(purchaseName);
        vh.tv_purchase_no.setText(purchase.getPurchaseNo());
        // The total is formatted by NumberUtils.getDisplayedString and given a yen prefix.
        vh.tv_amount.setText("¥" + NumberUtils.getDisplayedString(purchase.getTotalAmount()));
        if (showStatusLabel) {
            String reStatus = purchase.getReflag();
            if (reStatus != null || !"".equalsIgnoreCase(reStatus) || !"null".equalsIgnoreCase(reStatus)) {
                // Only values 1 and 2 produce a label, mapping to indexes 0 and 1 of
                // R.array.return_status; for example, reflag "2" shows the second entry. Any other
                // value hides the label.
                int rStatus = NumberUtils.parseInt(reStatus);
                if (rStatus == 1 || rStatus == 2) {
                    vh.tv_status.setVisibility(View.VISIBLE);
                    vh.tv_status.setText(ResourceUtil.transStringArray(R.array.return_status)[rStatus - 1]);
                } else {
                    vh.tv_status.setVisibility(View.GONE);
                }
            }
        } else {
            vh.tv_status.setVisibility(View.GONE);
        }
        // All three conditions must hold. The click handler captures the final purchase, so a tap
        // reports this row's order.
        if (purchase.isClientOrder() && purchase.canBeReturned() && showReturnBtn) {
            vh.mReturnBtn.setVisibility(View.VISIBLE);
            vh.mReturnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onReturnClikedListener != null)
                        onReturnClikedListener.onClick(purchase, view);
                }
            });

        } else {
            vh.mReturnBtn.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from firing the return callback for the
            // purchase it showed before.
            vh.mReturnBtn.setOnClickListener(null);
        }

        String time = purchase.getInsertTime();
        // A null or empty time hides the time view; otherwise the view is made visible again
        // because a recycled row may have hidden it.
        if (time == null || "".equals(time)) {
            vh.tv_time.setVisibility(View.GONE);
        } else {
            vh.tv_time.setVisibility(View.VISIBLE);
            vh.tv_time.setText(time);
        }

        return convertView;
    }

    public List<Purchase> getDatas(){
        return mList;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_purchase_no;
        TextView tv_amount;
        TextView tv_status;

        TextView tv_time;
        TextView mReturnBtn;
    }

    public interface OnReturnClickListener {
        void onClick(Purchase purchase, View view);
    }
}
