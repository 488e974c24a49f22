/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the fixed app tag. The
 * two-argument forms take the tag from a Class's simple name, or otherwise from the object's
 * string value.
 */
package com.nc.any800.utils;

import android.util.Log;

/** 日志工具 */
public class L {
    private static final String TAG = "any800";

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }
}
