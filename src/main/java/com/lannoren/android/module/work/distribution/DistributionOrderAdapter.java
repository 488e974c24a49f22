/*
 * Shows one row per DTODistributionOrderItem in a RecyclerView through the shared SimpleRowHolder
 * and reports row taps to Callback as a position. The list is the caller's own and is read on
 * every bind and count, so changes to it appear only after the caller notifies the adapter.
 */
package com.lannoren.android.module.work.distribution;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 配送订单列表: 批发商, 单号与下单时间, 金额; 点击一行交给 Callback
 */
public class DistributionOrderAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<DTODistributionOrderItem> mData;
    private Callback mCallback;

    public DistributionOrderAdapter(Context context, List<DTODistributionOrderItem> data) {
        this.mData = data;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final SimpleRowHolder holder, int position) {
        // The subtitle joins the order number and the time with two spaces, and the amount is
        // formatted by TextUtil with a ¥ prefix.
        DTODistributionOrderItem item = mData.get(position);
        holder.bind(item.getWholesaleName(), item.getRetailNo() + "  " + item.getInsertTime(),
                "¥" + TextUtil.getDoubleFormat(item.getFinalAmount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The position is read at click time, not bind time, so moves since binding
                    // are respected; it can be RecyclerView.NO_POSITION if the row was just
                    // removed.
                    mCallback.clickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface Callback {
        void clickItem(int position);
    }
}
