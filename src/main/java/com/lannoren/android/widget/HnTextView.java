/*
 * Builds its whole layout in code: a vertical container holding a padded horizontal row of three
 * TextViews, with a 1 px divider beneath. The left view takes android:text, and all three share
 * android:textColor. The setters write directly to each part, and the divider's visibility can be
 * changed.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行文字: 左 (标签), 中, 右 三段, 底部分割线. android:text 为左侧文字, android:textColor 用于三段.
 */
public class HnTextView extends LinearLayout {

    /**
     * obtainStyledAttributes expects this array sorted by attribute id. getColor(0) and getText(1)
     * index into it in this order, so new entries must keep the order and the indexes must move
     * with them.
     */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text};

    private final TextView mLeftText;
    private final TextView mCenterText;
    private final TextView mRightText;
    private final android.view.View mBottomDivider;

    public HnTextView(Context context) {
        this(context, null);
    }

    public HnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 12dp to pixels, truncating.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        mLeftText = new TextView(context);
        mCenterText = new TextView(context);
        mRightText = new TextView(context);
        mRightText.setGravity(Gravity.RIGHT);
        row.addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the centre view take the space left between the left and
        // right views.
        row.addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBottomDivider = new android.view.View(context);
        mBottomDivider.setBackgroundColor(0xffe5e5e5);
        // The height is 1 raw pixel, not 1dp.
        addView(mBottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mLeftText.setText(a.getText(1));
        // Falls back to a fixed default colour when textColor is unset.
        int color = a.getColor(0, 0xff333333);
        // Values are read before recycle, because the TypedArray can't be used afterwards.
        a.recycle();
        mLeftText.setTextColor(color);
        mCenterText.setTextColor(color);
        mRightText.setTextColor(color);
    }

    public void setLeftTextString(String text) {
        mLeftText.setText(text);
    }

    public void setCenterTextString(String text) {
        mCenterText.setText(text);
    }

    public void setRightTextString(String text) {
        mRightText.setText(text);
    }

    public void setBottomDividerLineVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE.
        mBottomDivider.setVisibility(visibility);
    }
}
