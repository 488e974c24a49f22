/*
 * Static reads and writes of string and boolean values in the app's default SharedPreferences;
 * SharedPreferenceTools delegates here, so both use one file. Writes use apply, which updates
 * memory at once and saves to disk in the background, so a read right after sees the new value.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** SharedPreferences 工具（应用默认的偏好文件） */
public class P {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static Boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Clears the preferences object passed in, not the default file; the context argument is not
     * used.
     */
    public static void clearPreference(Context context, SharedPreferences p) {
        p.edit().clear().apply();
    }
}
