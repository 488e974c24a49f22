/*
 * NumberPicker subclass that adds only the two standard constructors, so it can be declared in
 * layouts.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 日期选择用的数字滚轮.
 */
public class HnNumberPicker extends NumberPicker {

    public HnNumberPicker(Context context) {
        super(context);
    }

    public HnNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
