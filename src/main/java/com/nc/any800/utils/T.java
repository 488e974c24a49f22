/*
 * Shows toasts from text or from a string resource id, with a short, long or caller-given
 * duration. The int overload treats its number as a resource id, not as text.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.widget.Toast;

/** Toast 工具 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
