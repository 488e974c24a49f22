package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 气泡提示的容器 */
public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
