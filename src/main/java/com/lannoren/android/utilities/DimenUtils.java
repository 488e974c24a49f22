/*
 * Converts density-independent pixels to pixels and reads the screen size. The methods that take a
 * context forward to SystemUtil.
 */
package com.lannoren.android.utilities;

import android.content.Context;
import android.content.res.Resources;

public class DimenUtils {

    /**
     * Uses the system display metrics, so no Context is needed. The 0.5f rounds before the cast
     * truncates, e.g. 2dp at density 2.25 is 4.5, plus 0.5 gives 5.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return SystemUtil.dp2px(context, dp);
    }

    public static int[] getScreenSize(Context context) {
        return SystemUtil.getScreenSize(context);
    }
}
