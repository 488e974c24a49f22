/*
 * Lists goods categories by name for adding goods to a notice. The selected row is white with red
 * text, and the others are light grey with dark grey text.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 通知添加商品的分类列表, 选中的一行高亮
 */
public class AddNoticeGoodsCategoryAdapter extends BaseAdapter {
    private final List<DTOGoodsCategory> mData;
    /**
     * A row position, not a category id, because getView compares it with position. The default of
     * 0 highlights the first row until setSelectedId is called and the list redrawn.
     */
    private int mSelectedId;

    public AddNoticeGoodsCategoryAdapter(Context context, List<DTOGoodsCategory> data) {
        this.mData = data;
    }

    public void setSelectedId(int selectedId) {
        this.mSelectedId = selectedId;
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
        SimpleRowHolder holder = SimpleRowHolder.of(convertView, parent).bind(mData.get(position).getName(), null, null);
        // Set on every row because recycled views would otherwise keep the previous row's colors.
        holder.itemView.setBackgroundColor(position == mSelectedId ? 0xffffffff : 0xfff5f5f5);
        holder.title.setTextColor(position == mSelectedId ? 0xffe65050 : 0xff333333);
        return holder.itemView;
    }
}
