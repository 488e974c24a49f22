/*
 * Single line item for farm-supply details: inflates its own layout into itself in init, then
 * exposes setters for the title, key and value texts, the arrow visibility and an optional
 * numbered rank badge. Every constructor calls init, so the child view fields are set before any
 * setter can be used.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.R;

/**
 * <p>定制服务农资明细item</p>
 */
public class PesticideItemLayout extends FrameLayout {

    /**
     * Summary shows the key text, name shows the title and value shows the value. The number view
     * is the rank badge.
     */
    private TextView mOpeProductSummary, mOpeProductName, mOpeProductValue, mNumberMetal;

    private ImageView mItemNavigator;

    public PesticideItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors call init right after super, so no path leaves the child views
        // unset.
        init(context);
    }

    public PesticideItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PesticideItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.component_item_pesticide, this);
        mOpeProductSummary = (TextView) findViewById(R.id.mOpeProductSummary);
        // The field is read from the mContentNavigator id.
        mItemNavigator = (ImageView) findViewById(R.id.mContentNavigator);
        mOpeProductName = (TextView) findViewById(R.id.mOpeProductName);
        mOpeProductValue = (TextView) findViewById(R.id.mOpeProductValue);
        mNumberMetal = (TextView) findViewById(R.id.mNumberMetal);
    }

    /**
     * 设置传递进来的箭头是否显示
     *
     * @param visibility 显示或隐藏，传递{@link android.view.View#GONE} or {@link android.view.View#VISIBLE}
     */
    public void  setItemNavigatorVisibility(int visibility) {
        // Takes a View visibility constant, such as VISIBLE or GONE, straight through to the
        // arrow.
        mItemNavigator.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mOpeProductName.setText(title);
    }

    public void setValue(String value) {
        mOpeProductValue.setText(value);
    }

    public void setKey(String key) {
        mOpeProductSummary.setText(key);
    }


    /**
     * 排行榜模式
     * @param number
     * @param drawable
     * @param color
     */
    public void enableRankStyle(int number, @DrawableRes int drawable, @ColorInt int color) {
        // Makes the badge visible with the given number, background and text color. No method here
        // hides it again, so a reused item keeps its badge.
        mNumberMetal.setVisibility(VISIBLE);
        mNumberMetal.setText(String.valueOf(number));
        mNumberMetal.setBackgroundResource(drawable);
        mNumberMetal.setTextColor(color);
    }
}
