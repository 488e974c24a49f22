/*
 * Base for compound views that inflate their layout into themselves during construction, bind
 * child views, then call onInitializeCompleted.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 组合控件基类：构造时填充 {@link #getInflatedLayout()}，绑定控件后回调 {@link #onInitializeCompleted()}.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These abstract methods run from the constructor, before subclass field initializers, so
        // implementations must not rely on subclass fields.
        int layout = getInflatedLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        // Binding runs even when no layout was inflated, against whatever children exist.
        ButterKnife.bind(this);
        onInitializeCompleted();
    }

    protected abstract int getInflatedLayout();

    protected abstract void onInitializeCompleted();
}
