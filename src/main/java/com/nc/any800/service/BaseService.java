/*
 * Subclasses can use notificationManager once onCreate has run, and must supply the activity
 * resume and pause hooks.
 */
package com.nc.any800.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * 后台服务基类：持有通知管理器，并把服务注册到 EventBus（接收被踢等事件）。
 */
public abstract class BaseService extends Service {

    protected NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The check avoids a second register call, which EventBus rejects with an exception, when
        // the service is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 清除该会话的通知 */
    public void clearNotification(String jid) {
        notificationManager.cancelAll();
    }

    public abstract void activityOnResume();

    public abstract void activityOnPause();
}
