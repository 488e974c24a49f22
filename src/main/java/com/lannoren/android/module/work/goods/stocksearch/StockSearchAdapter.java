/*
 * Binds each DTOStockSearchItem into a SimpleRowHolder and reports row taps to OnItemClickListener
 * by adapter position. The list is the caller's and is read directly, so the caller must notify
 * the adapter after changing it.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 库存查询结果: 品牌名称, 规格, 库存数
 */
public class StockSearchAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<DTOStockSearchItem> mData;
    private OnItemClickListener mListener;

    public StockSearchAdapter(Context context, List<DTOStockSearchItem> data) {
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
        DTOStockSearchItem item = mData.get(position);
        // A null brand is left out: brand null and name "X" give the title "X", and a count of 12
        // shows as "库存 12".
        holder.bind((item.getGoodsBrand() == null ? "" : item.getGoodsBrand()) + item.getGoodsName(), item.getGoodsSpeci(),
                "库存 " + item.getStockNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Read at click time; it can be RecyclerView.NO_POSITION if the row was
                    // removed but the layout has not run yet.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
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
