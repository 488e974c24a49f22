/*
 * Static front for event statistics. initialize stores the context, platform, Wi-Fi-only sending
 * flag, database-path provider and API in public static fields, reads the app version name, and
 * creates and starts the NDBAnalysisSDK singleton. The event methods forward to that SDK only
 * after initialize has run; before that they do nothing. The static fields are shared across the
 * process, and the setters can change them later.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lannoren.android.api.IAnalysisApi;
import com.lannoren.android.exposed.IAnalysisDBPath;

import java.util.HashMap;

public class NDBAnalysis {

    /**
     * Null until initialize has run; the event methods test it before forwarding.
     */
    private static NDBAnalysisSDK mSdk;

    public static Context mContext;

    public static String version;

    public static String mStoreId;

    // 是否发送到服务器的策略
    public static boolean mIsSendOnlyWifi;

    // 客户端类型
    public static PlatForm mPlatform;

    public static IAnalysisApi analysisApi;

    public static IAnalysisDBPath analysisManager;

    public enum PlatForm {
        POS, B_APP, C_APP;
    }

    public static void initialize(Context context, PlatForm platform,
                                  boolean isSendOnlyWifi, IAnalysisDBPath manager, IAnalysisApi api) {
        Log.d("NDBAnalysis", "initialize");
        // mContext has to be set before getVersion, which reads the package manager through it.
        mContext = context;
        mPlatform = platform;
        mIsSendOnlyWifi = isSendOnlyWifi;
        analysisApi = api;
        analysisManager = manager;
        getVersion();
        // getInstance keeps the first context it was given, so a second initialize reuses the
        // existing SDK but calls onInit again.
        mSdk = NDBAnalysisSDK.getInstance(context);
        mSdk.onInit();
    }

    private static void getVersion() {
        version = getCurrentVersion();
    }

    private static String getCurrentVersion() {
        // "1.0" is kept if the package is not found; versionName itself can also be null.
        String version = "1.0";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static void setIsSendOnlyWifi(boolean isSendOnlyWifi) {
        mIsSendOnlyWifi = isSendOnlyWifi;
    }

    /**
     * 重新设置平台类型
     *
     * @param flatform
     */
    public static void setPlatform(PlatForm flatform) {
        mPlatform = flatform;
    }

    public static void onEventStart(String eventId, String label,
                                    HashMap<String, String> extra) {
        if (mSdk != null) {
            // Only the start event is logged.
            Log.d("NDBAnalysis", "onEventStart");
            mSdk.onEventStart(eventId, label, extra);
        }
    }

    public static void onEventEnd(String eventId, String label) {
        if (mSdk != null) {
            mSdk.onEventEnd(eventId, label);
        }
    }

    public static void onEventEnd(String eventId, String label, String info) {
        if (mSdk != null) {
            mSdk.onEventEnd(eventId, label, info);
        }
    }

}
