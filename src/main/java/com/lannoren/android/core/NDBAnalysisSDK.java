/*
 * Lazily created singleton that forwards app, page and event records to a StaticsManager, built as
 * StaticsManagerImp from the context given on first access. Its protected methods can be reached
 * from the same package, as NDBAnalysis does.
 */
package com.lannoren.android.core;

import android.content.Context;

import java.util.HashMap;

/**
 * 統計單例對象.
 *
 */
public class NDBAnalysisSDK {

    /**
     * 單例對象.
     */
    private static NDBAnalysisSDK sInstance;

    /**
     * 統計管理對象.
     */
    private StaticsManager mManager;

    /**
     * 獲取單例.
     *
     * @param context
     * @return
     */
    public static NDBAnalysisSDK getInstance(Context context) {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (NDBAnalysisSDK.class) {
                if (sInstance == null) {
                    // Only the context from the first call is used; later contexts are ignored.
                    sInstance = new NDBAnalysisSDK(new StaticsManagerImp(context));
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private NDBAnalysisSDK(StaticsManager manager) {
        this.mManager = manager;
    }

    protected void onRecordAppStart() {
        mManager.onRecordAppStart();
    }

    protected void onRecordAppEnd() {
        mManager.onRecordAppEnd();
    }

    protected void onInit() {
        mManager.onInit();
    }

    protected void onPageStart(String pageName, String extraInfo) {
        mManager.onPageStart(pageName, extraInfo);
    }

    protected void onPageEnd(String pageName, String label,
                             HashMap<String, String> extraInfo) {
        mManager.onPageEnd(pageName, label, extraInfo);
    }

    protected void onEventStart(String eventId, String label,
                                HashMap<String, String> extraInfo) {
        mManager.onEventStart(eventId, label, extraInfo);
    }

    /**
     * NDBAnalysis passes its info argument through as type.
     */
    protected void onEventEnd(String eventId, String label, String type) {
        mManager.onEventEnd(eventId, label, type);
    }

    protected void onEventEnd(String eventId, String label) {
        mManager.onEventEnd(eventId, label);
    }
}
