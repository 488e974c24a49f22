/*
 * Binds purchase order rows from DTOPurchaseOrderManagementItem into SimpleRowHolder rows:
 * supplier name, order number with date, and amount. Two flags add a return tag prefix and a pay
 * suffix with its own click target; taps report the row's current adapter position through
 * Callback.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 进货订单列表(商城单, 自营单, 搜索结果): 供应商, 单号与日期, 金额;
 * 待支付时金额处可点去支付, 退货单显示退货单号和退货金额
 */
public class OrderManagementListAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<DTOPurchaseOrderManagementItem> mData;
    private Callback mCallback;
    /**
     * Read at bind time; a change shows only on rows bound afterwards, since the setters do not
     * notify.
     */
    private boolean mShowPayButton;
    private boolean mShowReturnTag;

    public OrderManagementListAdapter(Context context, List<DTOPurchaseOrderManagementItem> data) {
        this.mData = data;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void showPayButton(boolean show) {
        this.mShowPayButton = show;
    }

    public void showReturnTag(boolean show) {
        this.mShowReturnTag = show;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final SimpleRowHolder holder, int position) {
        DTOPurchaseOrderManagementItem item = mData.get(position);
        // a return (a row with a return number) shows that number and the amount returned, in search results too
        boolean isReturn = item.getReturnNo() != null;
        // With the tag on, the number reads "[退货] 单号: " then the chosen number; a non-null but
        // empty returnNo still counts as a return.
        String number = (mShowReturnTag ? "[退货] " : "") + "单号: " + (isReturn ? item.getReturnNo() : item.getRetailNo());
        String amount = "¥" + TextUtil.getDoubleFormat(isReturn ? item.getReturnAmount() : item.getTotalAmount());
        holder.bind(item.getWholesaleName(), number + "  " + item.getDate(), mShowPayButton ? amount + " 去支付" : amount);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time so inserts or removals after binding do
                // not shift the reported row; it is RecyclerView.NO_POSITION if the row is gone.
                if (mCallback != null) mCallback.clickItem(holder.getAdapterPosition());
            }
        });
        // The null branch clears any pay listener left on a recycled holder.
        holder.right.setOnClickListener(!mShowPayButton ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.clickPay(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface Callback {
        void clickItem(int position);

        void clickPay(int position);
    }
}
