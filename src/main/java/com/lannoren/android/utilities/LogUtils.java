/*
 * Forwards tagged log calls at four levels straight to the matching two-argument Trace methods.
 */
package com.lannoren.android.utilities;

/**
 * 带TAG的日志
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Trace.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Trace.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Trace.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Trace.e(tag, msg);
    }
}
