/*
 * Converts between dp, sp and pixels with the display metrics, and caches the screen width, which
 * reads 0 until init runs.
 */
package com.nc.any800.utils;

import android.content.Context;

/** 尺寸换算 */
public class DensityUtil {
    private static int sScreenWidth;

    public static void init(Context context) {
        sScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 1.5 is 4.5, and 5.0 casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
