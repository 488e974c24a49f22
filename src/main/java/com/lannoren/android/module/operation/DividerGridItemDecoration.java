/*
 * Draws grid lines with the theme's listDivider drawable: each cell gets a line under it and one
 * to its right, and getItemOffsets reserves that space. Both methods use the same thickness, so
 * the lines land in the gaps the offsets create.
 */
package com.lannoren.android.module.operation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右边和下边各画一条系统 listDivider。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // The thickness is the intrinsic height, at least 1 px; a drawable that reports -1 (no
        // intrinsic size) becomes 1.
        int size = Math.max(mDivider.getIntrinsicHeight(), 1);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs size past the right edge, so it also fills the corner where it
            // meets the right-hand line.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
        // Space goes only on the right and the bottom, matching the two lines drawn.
        outRect.set(0, 0, size, size);
    }
}
