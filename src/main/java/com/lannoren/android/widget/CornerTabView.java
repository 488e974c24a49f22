/*
 * A TextView tab chip that switches between a grey and an orange rounded background, with grey or
 * white text, as its selected state changes.
 */
package com.lannoren.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

@SuppressLint("AppCompatCustomView")
public class CornerTabView extends TextView {
    public CornerTabView(Context context) {
        super(context);
        init();
    }

    public CornerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CornerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        setBackgroundResource(R.drawable.bg_btn_gray_corner);
        setTextColor(Color.parseColor("#FF666666"));
        // These padding values are raw pixels, not dp.
        setPadding(25, 5, 25, 5);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundResource(selected ? R.drawable.bg_btn_orange_corner : R.drawable.bg_btn_gray_corner);
        setTextColor(selected ? Color.WHITE : Color.parseColor("#FF666666"));
        // Padding is set again after the background change, because setting a background drawable
        // can replace the view's padding with the drawable's own.
        setPadding(25, 5, 25, 5);
    }
}
