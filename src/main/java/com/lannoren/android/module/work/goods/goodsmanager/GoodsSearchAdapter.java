/*
 * Shows goods library search results with name, sn and company, and colors the first match of the
 * search text in the name red. The search text is read on every getView, so setSearchText takes
 * effect on the next redraw.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.module.work.SimpleRowHolder;
import com.lannoren.library.goods.dto.CategoryItem;

import java.util.List;

/**
 * 商品库搜索结果: 名称(搜索词标红), 登记证号, 生产企业
 */
public class GoodsSearchAdapter extends BaseAdapter {
    private final List<CategoryItem> mData;
    private String mSearchText;

    public GoodsSearchAdapter(Context context, List<CategoryItem> data) {
        this.mData = data;
    }

    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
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
        CategoryItem item = mData.get(position);
        // A null name becomes empty so the span code always has a string to work on.
        String name = item.getName() == null ? "" : item.getName();
        SpannableString title = new SpannableString(name);
        // Null or empty search text skips the lookup, and indexOf finds only the first match: name
        // "abcab" with text "ab" colors characters 0 to 2 only.
        int start = mSearchText == null || mSearchText.isEmpty() ? -1 : name.indexOf(mSearchText);
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
            // of the match.
            title.setSpan(new ForegroundColorSpan(0xffe65050), start, start + mSearchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SimpleRowHolder.of(convertView, parent).bind(title, item.getSn(), item.getCompany()).itemView;
    }
}
