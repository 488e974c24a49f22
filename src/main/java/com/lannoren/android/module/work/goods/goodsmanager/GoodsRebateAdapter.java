/*
 * Renders each rebate tier as a row with a styled rate title, a joined list of the goods in that
 * tier, and a select control. The adapter keeps the caller's list by reference and reads it on
 * every bind, so the owner changes that list and then calls notifyDataSetChanged. Clicks on the
 * select control go back through the optional Callback with the row position.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 商品返利
 */

public class GoodsRebateAdapter extends RecyclerView.Adapter<GoodsRebateAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DTOGoodsRebateItem> mData;

    public GoodsRebateAdapter(Context context, List<DTOGoodsRebateItem> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_goods_rebate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DTOGoodsRebateItem item = mData.get(position);

        int rebate = item.getRate();
        // A rate of 0 is shown as the word 无 instead of a percentage; any other value, e.g. 15,
        // renders as "15%" in front of the fixed label.
        if (rebate == 0) {
            holder.rebateTitle.setText(TextUtil.getSpannableString(mContext, "无", "返利商品类型", R.style.text_24_e65050, com.lannoren.android.R.style.text_17_333333));
        } else {
            holder.rebateTitle.setText(TextUtil.getSpannableString(mContext, rebate + "%", "返利商品类型", R.style.text_24_e65050, com.lannoren.android.R.style.text_17_333333));
        }

        List<DTORebateItemGoods> goods = item.getGoodCatList();
        if (goods != null && goods.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (DTORebateItemGoods config : goods) {
                builder.append(config.getGoodsBrand() + config.getGoodsName() + "、");
            }
            // Drops the separator after the last item, so "AB、CD、" becomes "AB、CD"; this branch
            // requires at least one good, so the builder is never empty here.
            String goodsStr = builder.substring(0, builder.length() - 1);
            holder.rebateCategory.setText(goodsStr);
            holder.rebateCategory.setVisibility(View.VISIBLE);
        } else {
            holder.rebateCategory.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the holder's previous
        // position when the row is recycled.
        holder.selectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, clicks are ignored.
                if (mCallback != null) {
                    mCallback.onSelectCategory(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rebate_title)
        TextView rebateTitle;
        @BindView(R.id.rebate_category)
        TextView rebateCategory;
        @BindView(R.id.select_category)
        View selectCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owning screen; position is the row index in the adapter's data list.
     */
    public interface Callback {
        void onSelectCategory(int position);
    }
}
