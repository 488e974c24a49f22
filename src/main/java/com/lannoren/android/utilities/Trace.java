/*
 * Thin wrapper over android.util.Log at four levels. The one-argument forms use the fixed "NDB"
 * tag and delegate to the tagged forms.
 */
package com.lannoren.android.utilities;

import android.util.Log;

/**
 * 调试日志，TAG默认为"NDB"
 */
public class Trace {
    private static final String TAG = "NDB";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
