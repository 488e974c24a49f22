/*
 * Shows suppliers in a RecyclerView, using each name as the row title. The third bind argument is
 * 平台 when isPt is true and null otherwise. Taps are reported to an OnItemClickListener by
 * position.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 供应商列表; 平台供应商(pt)标注"平台"
 */
public class SupplierListAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<DTOSupplierListItem> mData;
    private OnItemClickListener mListener;

    public SupplierListAdapter(Context context, List<DTOSupplierListItem> data) {
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final SimpleRowHolder holder, int position) {
        DTOSupplierListItem item = mData.get(position);
        holder.bind(item.getName(), null, item.isPt() ? "平台" : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows later inserts and removals. The listener receives an index into mData,
                // not the supplier itself.
                if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
