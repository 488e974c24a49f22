/*
 * RecyclerView that ignores the parent's height limit and measures every item.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度随内容展开的 RecyclerView, 嵌在滚动容器中显示全部项.
 */
public class MeasureRecyclerView extends RecyclerView {

    public MeasureRecyclerView(Context context) {
        super(context);
    }

    public MeasureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size clear of the two high bits MeasureSpec uses for
        // the mode, so AT_MOST lets the layout manager size to all items.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
