package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 com.nc.any800.widget.ProductGroupLayout (标题 + 排行列表), 供 widget 包的布局使用.
 */
public class ProductGroupLayout extends com.nc.any800.widget.ProductGroupLayout {

    public ProductGroupLayout(Context context) {
        super(context);
    }

    public ProductGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
