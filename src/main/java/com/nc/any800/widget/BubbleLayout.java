/*
 * A RelativeLayout with no added behaviour; it supplies the three standard constructors so it can
 * be inflated from XML, with or without a default style.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 气泡容器（聊天语音行、提示气泡）；聊天适配器也把它当 RelativeLayout 用 */
public class BubbleLayout extends RelativeLayout {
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
