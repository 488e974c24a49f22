/*
 * Schedules a daily wake-up broadcast that starts PollingService. The constructor registers
 * mReceiver for ACTION and builds the one PendingIntent used both to set alarms and to cancel
 * them. startPollingService arms the first alarm for 10:30:00 today; on API 19 and above setWindow
 * fires once, so the receiver re-arms the alarm each time it starts the service, while older
 * versions rely on setRepeating. stopPollingService cancels the alarm and unregisters the
 * receiver; startPollingService registers it again when needed.
 */
package com.lannoren.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lannoren.android.service.PollingService;

import java.util.Calendar;

/**
 * 定时发送服务唤醒广播
 */
public class PollingUtil {
    public static final String ACTION = "com.lannoren.analysis";

    private static PollingUtil sInstance;
    /**
     * Interval in seconds; times 1000 it is 86,400,000 ms, which still fits in an int.
     */
    private static int mSpaceTime = 86400;              // 每天轮询一次

    private Context mContext;
    private AlarmManager mManager;
    private PendingIntent mPendingIntent;
    private boolean mRegistered;

    public static PollingUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PollingUtil(context);
        }
        return sInstance;
    }

    private PollingUtil(Context context) {
        mContext = context;
        mContext.registerReceiver(mReceiver, new IntentFilter(ACTION));
        mRegistered = true;
        Intent intent = new Intent(ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so
        // cancel in stopPollingService matches the alarms set here.
        mPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

     BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION)) {
                Intent polling = new Intent(mContext, PollingService.class);
                //启动服务
                mContext.startService(polling);
                // API 19（4.4）及以上setWindow只触发一次，需重新设置下一次闹钟
                if (Build.VERSION.SDK_INT >= 19) {
                    // The manager is fetched lazily in case this broadcast arrives before
                    // startPollingService has run in this process.
                    if (mManager == null) {
                        mManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    }
                    long triggerAtTime = System.currentTimeMillis();
                    // The next alarm is now plus 86,400,000 ms, allowed to fire anywhere within a
                    // 5,000 ms window.
                    mManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAtTime + mSpaceTime * 1000,
                            5000, mPendingIntent);
                }
            }
        }
    };

    /**
     * 开始轮询
     */
    public void startPollingService() {
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ACTION));
            mRegistered = true;
        }
        mManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Always today's 10:30:00; if that time has already passed, AlarmManager fires the alarm
        // at once.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //  API 19（4.4）及以上使用setWindow
        if (Build.VERSION.SDK_INT >= 19) {
            mManager.setWindow(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 5000, mPendingIntent);
        } else {
            // Below API 19 the alarm repeats every 86,400,000 ms without the receiver re-arming
            // it.
            mManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mSpaceTime * 1000,
                    mPendingIntent);
        }
    }

    /**
     * 结束轮询
     */
    public void stopPollingService() {
        // Fetches the manager if stop is called before any start, so cancel has a manager to call.
        if(mManager == null) mManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mManager.cancel(mPendingIntent);
        // unregisterReceiver throws if the receiver is not registered, so it is called only while
        // registered.
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
