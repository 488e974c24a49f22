/*
 * ListView that measures tall enough to show every row, for use inside a scrolling parent.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在 ScrollView 里时展开全部条目的 ListView */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the shift keeps the size in range.
        // AT_MOST with this huge size makes ListView measure all rows instead of one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
