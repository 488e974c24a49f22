/*
 * Declares the recording hooks for app lifecycle, page start and end, activity resume and pause,
 * and events, each event opened by an onEventStart overload and closed by an onEventEnd overload.
 */
package com.lannoren.android.core;

import android.content.Context;

import java.util.HashMap;

public interface StaticsManager {

    void onInit();

    void onRecordAppStart();

    void onRecordAppResume();

    void onRecordAppStop();

    void onRecordAppEnd();

    void onPageStart(String pageName, String label);

    void onPageEnd(String pageName, String label, HashMap<String, String> targetIntent);

    void onResume(Context context);

    void onPause(Context context);

    void onEventStart(String eventID, String label, HashMap<String, String> others);
    
    void onEventStart(String eventID, String label, String others);

    void onEventEnd(String eventID, String label, String others);

    void onEventEnd(String eventID, String label);
}
