/*
 * A ListView that measures itself at full content height, so every row is laid out and the
 * enclosing container does the scrolling.
 */
package com.lannoren.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的 ListView, 放在 ScrollView 等滚动容器中时显示全部行.
 */
public class AdaptiveListView extends ListView {

    public AdaptiveListView(Context context) {
        super(context);
    }

    public AdaptiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits;
        // the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
