/*
 * Flattens the cart's suppliers into one row list, each supplier header followed by its goods, and
 * drives a RecyclerView from it. Every selection change, single or through selectAll, rebinds all
 * rows and then recomputes the bill, which reaches OnItemListener as a total price and a count of
 * selected goods. An empty cart gets onEmptyView instead.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 每个供应商一行标题, 其下是它的商品; 点商品行切换勾选, 勾选变化后把选中商品的总价和件数交给 OnItemListener
 */
public class ShopCartAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private List<ShopCartSupplierBean> mData = new ArrayList<>();
    /**
     * 展开后的行: ShopCartSupplierBean 为供应商标题, ShopCartGoods 为商品
     */
    private final List<Object> mRows = new ArrayList<>();
    private OnItemListener mListener;
    private FragmentManager mFragmentManager;

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    public void refreshData(List<ShopCartSupplierBean> data) {
        // A null list becomes empty, so the loop and getGoodsItemCount still work.
        mData = data == null ? new ArrayList<ShopCartSupplierBean>() : data;
        mRows.clear();
        for (ShopCartSupplierBean supplier : mData) {
            mRows.add(supplier);
            // A supplier with a null goods list still contributes its header row.
            if (supplier.getGoodsList() != null) {
                mRows.addAll(supplier.getGoodsList());
            }
        }
        if (getGoodsItemCount() == 0) {
            if (mListener != null) mListener.onEmptyView();
        } else {
            notifyBill();
        }
    }

    public List<ShopCartSupplierBean> getData() {
        return mData;
    }

    public int getGoodsItemCount() {
        // Works because each supplier adds exactly one header row: 2 suppliers with 3 and 2 goods
        // give 7 rows minus 2 headers, so 5 goods.
        return mRows.size() - mData.size();
    }

    public int getSelectedCount() {
        // Counts selected goods rows, not their quantities; a row with count 4 adds 1.
        int count = 0;
        for (Object row : mRows) {
            if (row instanceof ShopCartSupplierBean.ShopCartGoods && ((ShopCartSupplierBean.ShopCartGoods) row).isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void selectAll(boolean selected) {
        for (Object row : mRows) {
            if (row instanceof ShopCartSupplierBean.ShopCartGoods) {
                ((ShopCartSupplierBean.ShopCartGoods) row).setSelected(selected);
            }
        }
        // Rebinds every row so the radio icons match the new state before the bill is recomputed.
        notifyDataSetChanged();
        notifyBill();
    }

    /**
     * 选中商品的总价(单价 × 数量)与件数
     */
    private void notifyBill() {
        double total = 0;
        for (Object row : mRows) {
            if (row instanceof ShopCartSupplierBean.ShopCartGoods && ((ShopCartSupplierBean.ShopCartGoods) row).isSelected()) {
                ShopCartSupplierBean.ShopCartGoods goods = (ShopCartSupplierBean.ShopCartGoods) row;
                // A selected row at 12.5 × 2 and one at 8.0 × 1 give 33.0, reported with count 2.
                total += goods.getPrice() * goods.getCount();
            }
        }
        if (mListener != null) mListener.onOrderBillUpdated(total, getSelectedCount());
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleRowHolder holder = SimpleRowHolder.create(parent);
        // Headers (type 0) hide the check icon and goods rows (type 1) show it; RecyclerView
        // reuses a holder only for its own view type, so this set-once visibility stays correct.
        holder.check.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof ShopCartSupplierBean ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(SimpleRowHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof ShopCartSupplierBean) {
            holder.bind(((ShopCartSupplierBean) row).getWholesaleName(), null, null);
            // Header rows get no click action.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The listener captures this goods object rather than the position, so a click toggles the
        // item it was bound to.
        final ShopCartSupplierBean.ShopCartGoods goods = (ShopCartSupplierBean.ShopCartGoods) row;
        holder.bind(goods.getGoodsName(), goods.getGoodsSpeci(), "¥" + TextUtil.getDoubleFormat(goods.getPrice()) + " ×" + goods.getCount());
        holder.check.setImageResource(goods.isSelected() ? R.drawable.common_icon_radio40_selected : R.drawable.common_icon_radio40);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods.setSelected(!goods.isSelected());
                notifyDataSetChanged();
                notifyBill();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public interface OnItemListener {
        void onOrderBillUpdated(double totalBill, int count);

        void onEmptyView();
    }
}
