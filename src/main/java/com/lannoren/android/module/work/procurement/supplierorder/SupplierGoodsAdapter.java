/*
 * Lists the goods of an order under confirmation as SimpleRowHolder rows showing name, spec, and
 * unit price with quantity.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 确认订单中的商品: 名称, 规格, 单价 × 数量
 */
public class SupplierGoodsAdapter extends BaseAdapter {
    /**
     * Held as passed in; a null list makes getCount throw.
     */
    private final List<SupplierGoodsBean.ProductItem> mData;

    public SupplierGoodsAdapter(Context context, List<SupplierGoodsBean.ProductItem> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupplierGoodsBean.ProductItem item = mData.get(position);
        // Shows the unit price, not the line total: price 12.5 and count 3 read "¥" plus the
        // formatted 12.5, then " ×3".
        return SimpleRowHolder.of(convertView, parent).bind(item.getGoodsName(), item.getGoodsSpeci(),
                "¥" + TextUtil.getDoubleFormat(item.getPrice()) + " ×" + item.getCount()).itemView;
    }
}
