/*
 * String save and read helpers that delegate to P, so the values land in the same default
 * preferences file.
 */
package com.nc.any800.utils;

import android.content.Context;

/** 简单的键值保存（与 P 同一个偏好文件） */
public class SharedPreferenceTools {
    public static void saveString(Context context, String key, String value) {
        P.setPrefString(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return P.getPrefString(context, key, defaultValue);
    }
}
