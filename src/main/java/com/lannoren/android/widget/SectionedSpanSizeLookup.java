package com.lannoren.android.widget;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分组网格: 组标题占满一行, 其余项占一格.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * 分组适配器实现: 该位置是否为组标题
     */
    public interface SectionedAdapter {
        boolean isSectionHeaderPosition(int position);
    }

    private final SectionedAdapter mAdapter;
    private final GridLayoutManager mLayoutManager;

    public SectionedSpanSizeLookup(SectionedAdapter adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isSectionHeaderPosition(position) ? mLayoutManager.getSpanCount() : 1;
    }
}
