/*
 * Shows each filter label as a centered TextView built in code and reports taps through Callback
 * as a type counted from 1. The highlight compares that type with mSelectedType. The adapter does
 * not change it on tap, so the owner must set the type and redraw to move the orange mark.
 */
package com.lannoren.android.module.work.loan.stock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 进货贷明细的筛选项; 第 n 项(从 1 起)即筛选类型 n, 选中的一项标橙
 */
public class PurchaseLoanDetaiFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mTypes;
    /**
     * Starts at 0, which matches no row because types begin at 1, so nothing is highlighted until
     * setSelectedType is called.
     */
    private int mSelectedType;
    private Callback mCallback;

    public PurchaseLoanDetaiFilterAdapter(Context context, List<String> types) {
        this.mTypes = types;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setSelectedType(int selectedType) {
        this.mSelectedType = selectedType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // Converts 8dp to pixels, for example 16 pixels at density 2.0; the cast drops any
        // fraction.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // For example, the first label at position 0 is type 1.
        final int type = position + 1;
        view.setText(mTypes.get(position));
        view.setTextColor(type == mSelectedType ? 0xfffc6a21 : 0xff333333);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.selectedType(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    public interface Callback {
        void selectedType(int type);
    }
}
