/*
 * Draws one divider after each list item, using the theme's listDivider or a custom drawable:
 * under items when vertical, to their right when horizontal. getItemOffsets reserves the divider's
 * intrinsic height or width as the gap and onDraw paints into it, so both must agree on
 * orientation and on the last-item rule. The setters only change fields, and changes show at the
 * next layout and draw pass.
 */
package com.lannoren.android.module.operation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：默认取系统 listDivider，可换成自定义 Drawable、左侧留白、隐藏最后一条。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Left inset in pixels, applied only to vertical dividers.
     */
    private int mDividerMarginLeft;
    private boolean mHideLastDivider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    public void setCustomDivider(Drawable divider) {
        mDivider = divider;
    }

    public void setDividerMarginLeft(int marginLeft) {
        mDividerMarginLeft = marginLeft;
    }

    public void setHideLastDivider(boolean hide) {
        mHideLastDivider = hide;
    }

    /**
     * Counts attached child views, that is the visible rows, not the adapter's items.
     */
    private int dividerCount(RecyclerView parent) {
        return parent.getChildCount();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int count = dividerCount(parent);
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // The last item is found by adapter position against state.getItemCount(); for 10
            // items, position 9 is skipped.
            if (mHideLastDivider && parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starts below the child plus its bottom margin, so the line sits in the gap added
                // by getItemOffsets rather than over the next row.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width inside its padding, shifted right by
                // mDividerMarginLeft; width 1080, padding 0 and margin 48 give 48 to 1080.
                mDivider.setBounds(parent.getPaddingLeft() + mDividerMarginLeft, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, outRect is left unchanged.
        if (mDivider == null) {
            return;
        }
        // A zero offset for the hidden last item leaves no empty gap at the end of the list.
        if (mHideLastDivider && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
