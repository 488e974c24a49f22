/*
 * A GridView that grows to the full height of its rows instead of scrolling, because onMeasure
 * replaces the height spec with a very large AT_MOST bound.
 */
package com.dorverix.wechat.chat.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView，放在 ViewPager 里不再自己滚动。
 */
public class ExpandGridView extends GridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the size small enough to fit the bits MeasureSpec
        // leaves beside its mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
