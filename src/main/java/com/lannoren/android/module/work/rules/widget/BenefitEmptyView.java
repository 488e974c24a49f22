/*
 * Placeholder view with no behaviour of its own. It only names the benefit_empty_view layout for
 * its base class, and its initialization hook does nothing.
 */
package com.lannoren.android.module.work.rules.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.ndb.android.R;

/**
 * 空view
 */
public class BenefitEmptyView extends BaseFrameLayout {

    public BenefitEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BenefitEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BenefitEmptyView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.benefit_empty_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }
}
