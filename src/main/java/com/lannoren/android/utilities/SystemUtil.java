/*
 * System-level helpers: main-process detection, dp conversion, screen size, permission and network
 * checks, the activity stack and the dialer. Several methods take the application from
 * NDBApplication.getApplication() rather than a passed context, so they rely on it being
 * available. Activity lookups forward to ScreenManager.
 */
package com.lannoren.android.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.ScreenManager;

import java.util.Calendar;
import java.util.List;

/**
 * 系统相关的常用方法
 */
public class SystemUtil {

    /**
     * 只在主进程（进程名等于包名）中初始化应用
     */
    public static boolean isProcessSatisfied(Context context) {
        // Returns true whenever the process list is unavailable or this pid is not in it. So the
        // result is false only when a process name is found and differs from the package name,
        // e.g. a process whose name adds a ":suffix".
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static int getDayofYear() {
        // Returns day 1..366 in the default time zone.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static Activity getCurrentTopActivity() {
        return ScreenManager.getScreenManager().currentActivity();
    }

    public static List<Activity> getAllActivities() {
        return ScreenManager.getScreenManager().getAllActivities();
    }

    public static int dp2px(Context context, float dp) {
        // The 0.5f rounds before the cast truncates: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return {宽, 高}
     */
    public static int[] getScreenSize(Context context) {
        // Both values are pixels taken from the resources' display metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isWritePermission() {
        return ContextCompat.checkSelfPermission(NDBApplication.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkConnected() {
        return NetWorkUtil.isNetworkAvailable(NDBApplication.getApplication());
    }

    public static boolean isWifiConnected() {
        return NetWorkUtil.isWifi(NDBApplication.getApplication());
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
