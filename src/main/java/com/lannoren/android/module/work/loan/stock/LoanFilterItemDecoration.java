/*
 * Gives every item the same fixed pixel offsets on all four sides, whatever its position. The
 * constructor takes left, right, top, bottom, which is not the left, top, right, bottom order of
 * Rect.set. Arguments must follow the constructor's order.
 */
package com.lannoren.android.module.work.loan.stock;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 筛选格子的间距: 左, 右, 上, 下各留出给定的像素
 */
public class LoanFilterItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mRight;
    private final int mTop;
    private final int mBottom;

    public LoanFilterItemDecoration(int left, int right, int top, int bottom) {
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
