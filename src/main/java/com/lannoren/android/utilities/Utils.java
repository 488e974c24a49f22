/*
 * Assorted helpers: dp conversion through SystemUtil, status bar height, payment mode labels, the
 * app version name and a comparison of area ids.
 */
package com.lannoren.android.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lannoren.android.repository.inner.AreaModel;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return SystemUtil.dp2px(context, dp);
    }

    /**
     * 状态栏高度
     */
    public static int getStateHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name, and returns 0 when the id
        // is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 支付方式：现金、赊账
     */
    public static String[] getPayMode() {
        // Returns a fresh array on each call, so callers may modify it.
        return new String[]{"现金", "赊账"};
    }

    public static String getCurrentVersion(Context context) {
        try {
            // Returns an empty string when the package lookup fails or no version name is set.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean notEqual(AreaModel a, AreaModel b) {
        // Two nulls give false and exactly one null gives true. Otherwise the ids are compared by
        // their String.valueOf text.
        if (a == null || b == null) {
            return a != b;
        }
        return !String.valueOf(a.getId()).equals(String.valueOf(b.getId()));
    }
}
