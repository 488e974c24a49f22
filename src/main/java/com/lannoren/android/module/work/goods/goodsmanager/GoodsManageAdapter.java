/*
 * Adapts a list of DTOGoodsManageItem to rows in the goods RecyclerView. Each row shows the goods
 * name, brand, spec and formatted sale price. The name gets extra detail chosen by the category's
 * pid from GoodsClassifyManager. Row taps go to the Callback with the row's position, and the list
 * itself is owned and refilled by the caller.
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

import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * des:商品管理列表的适配器
 */
public class GoodsManageAdapter extends RecyclerView.Adapter<GoodsManageAdapter.ViewHolder> {

    public interface Callback {
        void OnItemClick(int position);
    }

    private List<DTOGoodsManageItem> mData;

    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list instead of a copy, so refills there show up after
     * notifyDataSetChanged.
     */
    public GoodsManageAdapter(Context context,List<DTOGoodsManageItem> data) {
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsManageAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_goods_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsManageAdapter.ViewHolder holder,final int position) {
        DTOGoodsManageItem dtoGoodsManageItem = mData.get(position);
        // The pid is looked up on every bind from the goods category, and it decides which extra
        // detail follows the name.
        int pid = GoodsClassifyManager.getInstance().getPidByCategory(dtoGoodsManageItem.getGoods_category());
        /**判断农药还是化肥要在商品名称后面添加-和有效含量**/
        if (pid == 1 && TextUtil.compareToZero(dtoGoodsManageItem.getContent()) > 0) {
            holder.goodsName.setText(dtoGoodsManageItem.getGoods_name() + " " + TextUtil.getDoubleFormat(Double.valueOf(dtoGoodsManageItem.getContent())) + dtoGoodsManageItem.getContentUnit());
        } else if (pid == 2 && (dtoGoodsManageItem.getNitrogen() != 0 || dtoGoodsManageItem.getPhosphorus() != 0 || dtoGoodsManageItem.getPotassium() != 0)) {
            holder.goodsName.setText(dtoGoodsManageItem.getGoods_name() + " " + dtoGoodsManageItem.getNitrogen() + "-" + dtoGoodsManageItem.getPhosphorus()
                    + "-" + dtoGoodsManageItem.getPotassium());
        } else {
            holder.goodsName.setText(dtoGoodsManageItem.getGoods_name());
        }
        holder.goodsBrand.setText(dtoGoodsManageItem.getGoods_brand());
        holder.goodsSpec.setText(dtoGoodsManageItem.getGoods_speci());
        // The sale price must parse as a double, because Double.valueOf throws
        // NumberFormatException on other text.
        holder.goodsPrice.setText(TextUtil.getDoubleFormat(Double.valueOf(dtoGoodsManageItem.getOutput_sale())));

        // A listener is set on each bind, so a recycled row always reports the position it was
        // last bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.root)
        View rootView;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_brand)
        TextView goodsBrand;
        @BindView(R.id.goods_spec)
        TextView goodsSpec;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
    }

    /**
     * While no callback is set, row taps do nothing.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
}
