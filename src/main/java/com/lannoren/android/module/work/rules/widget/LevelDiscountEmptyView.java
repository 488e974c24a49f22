/*
 * Placeholder view for the member-level rule list. It only names the level_discount_empty_view
 * layout for its base class, and does nothing when initialization completes.
 */
package com.lannoren.android.module.work.rules.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.ndb.android.R;

/**
 * 按等级优惠的空界面
 */
public class LevelDiscountEmptyView extends BaseFrameLayout {

    public LevelDiscountEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LevelDiscountEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelDiscountEmptyView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.level_discount_empty_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }
}
