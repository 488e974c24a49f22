/*
 * Lists GoodsInfo items for price label printing, with a radio-style check icon on each row. The
 * adapter never changes selection itself: a tap sends the row and the opposite of its current
 * isSelect to Callback. The icon changes only after the owner updates the item and redraws the
 * list.
 */
package com.lannoren.android.module.work.goods.goodPrint.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印价签的商品列表: 勾选图标, 品牌名称, 规格, 售价; 点一行交给 Callback 切换勾选
 */
public class GoodsPrintAdapter extends BaseAdapter {
    private List<GoodsInfo> mList = new ArrayList<>();
    private Callback mCallback;

    /**
     * Null is replaced by an empty list so getCount and getView never meet null; a non-null list
     * is kept as given, not copied.
     */
    public void setList(List<GoodsInfo> list) {
        this.mList = list == null ? new ArrayList<GoodsInfo>() : list;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsInfo item = mList.get(position);
        SimpleRowHolder holder = SimpleRowHolder.of(convertView, parent);
        // A null brand is dropped, so the title is then just the name.
        holder.bind((item.getGoodsBrand() == null ? "" : item.getGoodsBrand()) + item.getGoodsName(), item.getGoodsSpeci(),
                "¥" + TextUtil.getDoubleFormat(item.getOutputSale()));
        // Visibility and icon are set on every row because a recycled view keeps the state of its
        // previous row.
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setImageResource(item.isSelect() ? R.drawable.common_icon_radio40_selected : R.drawable.common_icon_radio40);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // For example, tapping an unselected row sends (position, true).
                    mCallback.onSelected(position, !item.isSelect());
                }
            }
        });
        return holder.itemView;
    }

    public interface Callback {
        void onSelected(int pos, boolean isSelected);
    }
}
