/*
 * List adapter that shows each ClassModel's name in a platform single-choice row and checks only
 * the row whose position equals the stored selection. setSelectItem does not refresh the list, so
 * callers call notifyDataSetChanged for the check to move on screen.
 */
package com.lannoren.library.goods.goodsclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lannoren.android.net.common.dto.ClassModel;

import java.util.List;

/**
 * 商品分类左侧的一级分类，选中项白底。
 */
public class ClassifyMainAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassModel> mData;
    /**
     * -1 means nothing is selected, because no position matches it.
     */
    private int mSelectItem = -1;

    public ClassifyMainAdapter(Context context, List<ClassModel> data) {
        mContext = context;
        mData = data;
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        // Recycled rows are reused as they are; the checked state is reset on every bind, so a
        // reused row never keeps a stale check.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(mData.get(position).getName());
        text.setChecked(position == mSelectItem);
        return convertView;
    }
}
