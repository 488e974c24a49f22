/*
 * Shows the right compound drawable only while the field has text, and clears the text when that
 * icon is tapped. init captures the drawable once from the layout. A text watcher then re-runs
 * updateClear after every change to hide or restore the icon.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/** 输入框：有文字时显示右侧的清除图标（布局里的 drawableRight），点击清空 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private Drawable mClear;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right-hand drawable. It must be captured before updateClear can null it
        // on an empty field.
        mClear = getCompoundDrawables()[2];
        updateClear();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged; only the right one is toggled.
        setCompoundDrawables(d[0], d[1], length() > 0 ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts when it ends inside the icon's width, measured from the right padding edge.
        // For example, width 600, padding 20 and icon 48 need x > 532.
        if (mClear != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            // setText triggers the watcher, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
