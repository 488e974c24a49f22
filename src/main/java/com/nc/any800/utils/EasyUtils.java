/*
 * Reports whether this app's process is in the foreground by scanning running processes for one
 * named exactly like the package.
 */
package com.nc.any800.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    /** 应用是否在前台 */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                // Only the foreground importance returns true; visible or service levels give
                // false.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
