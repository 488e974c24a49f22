/*
 * A one-row item built from a FrameLayout holding two TextViews. A dark title sits on the left and
 * a grey hint on the right, both vertically centred, with 12dp of padding all round. Their first
 * text comes from the standard android:text and android:hint layout attributes, and setHint later
 * replaces only the right-hand text.
 */
package com.lannoren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 通用条目: 左侧标题 (android:text), 右侧提示/所选值 (android:hint, setHint), 整行可点击.
 */
public class HNCommonItemView extends FrameLayout {

    /**
     * The order of these attributes matters: index 0 is read as the title and index 1 as the hint.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private final TextView mTitleView;
    private final TextView mHintView;

    public HNCommonItemView(Context context) {
        this(context, null);
    }

    public HNCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels; for example, density 3.0 gives 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xff333333);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        mHintView = new TextView(context);
        mHintView.setTextColor(0xff999999);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mTitleView.setText(a.getText(0));
        mHintView.setText(a.getText(1));
        // The TypedArray is a pooled resource, so it is handed back right after both values are
        // read.
        a.recycle();
    }

    /**
     * 设置右侧显示的提示或所选值
     */
    public void setHint(String hint) {
        mHintView.setText(hint);
    }
}
