/*
 * Shows a select-all row at index 0 followed by goods rows, each with a check icon taken from the
 * item's isSelected flag. The select-all row flips its own flag and reports the new state through
 * onSelectAll. Goods rows only pass the item and its check ImageView to onItemClick and change
 * nothing themselves. Index 0 must hold a DetailGoodsMessage too, since its selected flag drives
 * the select-all icon.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.List;

/**
 * 返利商品勾选列表; 第 0 行(rate 为 -1)是全选行, 其余行是商品, 当前返利比例显示在右侧
 */
public class GoodsRebateGoodsAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<DetailGoodsMessage> mData;
    private Callback mCallback;

    public GoodsRebateGoodsAdapter(Context context, List<DetailGoodsMessage> data) {
        this.mData = data;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleRowHolder holder = SimpleRowHolder.create(parent);
        // Set once at creation, since every row, the select-all row included, shows the icon.
        holder.check.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SimpleRowHolder holder, int position) {
        final DetailGoodsMessage item = mData.get(position);
        if (position == 0) {
            holder.bind("全选", null, null);
        } else {
            // For example, a rate of 5 shows as "5%" on the right.
            holder.bind(item.getGoodsBrand() + item.getGoodsName(), item.getGoodsSpec(), item.getRate() + "%");
        }
        holder.check.setImageResource(item.isSelected() ? R.drawable.common_icon_radio40_selected : R.drawable.common_icon_radio40);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback == null) {
                    return;
                }
                // The position is read at click time, so the select-all check follows the row even
                // if items moved after binding.
                if (holder.getAdapterPosition() == 0) {
                    // The flag is flipped before the callback so onSelectAll receives the new
                    // state; the icon itself changes only when the row is bound again.
                    item.setSelected(!item.isSelected());
                    mCallback.onSelectAll(item.isSelected());
                } else {
                    mCallback.onItemClick(item, holder.check);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface Callback {
        void onSelectAll(boolean isSelectAll);

        void onItemClick(DetailGoodsMessage change, android.widget.ImageView imageView);
    }
}
