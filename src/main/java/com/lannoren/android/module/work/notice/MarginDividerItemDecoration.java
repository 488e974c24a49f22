/*
 * Applies the same fixed pixel margins around every item, whatever its position. The constructor
 * takes left, top, right, bottom, the same order Rect.set uses and not the order of
 * LoanFilterItemDecoration.
 */
package com.lannoren.android.module.work.notice;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项的外边距: 左, 上, 右, 下各留出给定的像素
 */
public class MarginDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mRight;
    private final int mTop;
    private final int mBottom;

    public MarginDividerItemDecoration(int left, int top, int right, int bottom) {
        this.mLeft = left;
        this.mRight = right;
        this.mTop = top;
        this.mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
