/*
 * Binds soon-to-expire goods into SimpleRowHolder rows of a RecyclerView. The title is the name
 * plus the spec, the subtitle is the components, and the right-hand text is the expiry date with
 * the number of days left.
 */
package com.lannoren.android.module.work.analysis.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 即将过期商品列表: 名称规格, 成分, 有效期至与剩余天数
 */
public class ExpiredGoodsAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<ExpiredGoodsEntity> mData;

    public ExpiredGoodsAdapter(Context context, List<ExpiredGoodsEntity> data) {
        this.mData = data;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SimpleRowHolder holder, int position) {
        ExpiredGoodsEntity item = mData.get(position);
        // A null spec becomes "", so the title never reads "null"; for example, name A with spec
        // 500g gives "A 500g". A validity day of 7 ends the right-hand text with " 剩7天". An empty
        // or null component hides the subtitle through bind.
        holder.bind(item.getGoodsName() + " " + (item.getGoodsSpeci() == null ? "" : item.getGoodsSpeci()),
                item.getGoodsComponent(), item.getValidityTime() + " 剩" + item.getValidityDay() + "天");
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows.
        return mData == null ? 0 : mData.size();
    }
}
