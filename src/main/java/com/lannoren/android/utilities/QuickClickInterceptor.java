/*
 * Blocks repeated clicks by disabling a view and re-enabling it from a task posted on that view.
 * The delay is 1000 ms by default, or the given interval in milliseconds.
 */
package com.lannoren.android.utilities;

import android.view.View;

/**
 * 防止快速重复点击：点击后暂时禁用控件
 */
public class QuickClickInterceptor {
    private static final long DEFAULT_INTERVAL = 1000L;

    public static void interceptQuickClick(View view) {
        interceptQuickClick(view, DEFAULT_INTERVAL);
    }

    public static void interceptQuickClick(final View view, long interval) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, interval);
    }
}
