/*
 * Shows chosen goods items as rows with name, spec, price and a delete icon, and reports delete
 * taps to a Callback by position. The list is passed in the constructor and the adapter never
 * changes it itself, so removing the item is up to the callback.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

public class PublishNoticeShowGoodsAdapter extends RecyclerView.Adapter<PublishNoticeShowGoodsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<DTONoticeGoodsItem> mData;
    /**
     * Null until setCallback; delete taps are ignored while it is null.
     */
    private Callback mCallback;

    public PublishNoticeShowGoodsAdapter(Context ctx, List<DTONoticeGoodsItem> data) {
        this.mData = data;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_publish_notice_show_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DTONoticeGoodsItem detail = mData.get(position);
        // Type 1 items show the bare name and the sale price. Every other type shows the brand
        // followed directly by the name, with no separator, and uses the output sale value as the
        // price.
        if(detail.getType() == 1) {
            holder.goodsName.setText(detail.getGoodsName());
            holder.goodsSpec.setText(detail.getGoodsSpeci());
            holder.goodsPrice.setText(TextUtil.getDoubleFormat(Double.valueOf(detail.getSalePrice())));
        } else {
            holder.goodsName.setText(detail.getGoodsBrand() + detail.getGoodsName());
            holder.goodsSpec.setText(detail.getGoodsSpeci());
            holder.goodsPrice.setText(TextUtil.getDoubleFormat(Double.valueOf(detail.getOutputSale())));
        }
        // The position is captured at bind time, so the callback gets the index this row had when
        // it was last bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.deleteItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_spec)
        TextView goodsSpec;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.delete)
        ImageView delete;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void deleteItem(int position);
    }
}
