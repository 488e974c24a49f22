/*
 * Lists the goods attached to a notice as rows of the shared SimpleRowHolder layout, one per
 * DTONoticeGoodsItem, showing brand plus name, spec and a yuan-prefixed sale price.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

/**
 * 通知详情里附带的商品和处方: 品牌名称, 规格, 售价
 */
public class NoticeDetailGoodsAdapter extends BaseAdapter {
    /**
     * Held as passed in, so a null list makes getCount throw.
     */
    private final List<DTONoticeGoodsItem> mData;

    public NoticeDetailGoodsAdapter(Context context, List<DTONoticeGoodsItem> data) {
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
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DTONoticeGoodsItem item = mData.get(position);
        // A brand is prefixed only when TextUtil.isValidate accepts it, and brand and name are
        // joined with no space: brand "A" and name "B" show "AB".
        String brand = TextUtil.isValidate(item.getGoodsBrand()) ? item.getGoodsBrand() : "";
        return SimpleRowHolder.of(convertView, parent).bind(brand + item.getGoodsName(), item.getGoodsSpeci(),
                "¥" + TextUtil.getDoubleFormat(item.getSalePrice())).itemView;
    }
}
