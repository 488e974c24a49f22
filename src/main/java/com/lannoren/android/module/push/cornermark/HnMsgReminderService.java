/*
 * Keeps the app icon's unread badge count, mirrored between the in-memory mReminderCount and the
 * GlobalPreference entry under REMINDER_KEY, and shows it on the launcher through ShortcutBadger.
 * Each process method updates the badge and then stores the new count with syncReminderCount;
 * processUnreadMessage also posts a HomeEvent of type 1 on RxBus carrying the count as text. The
 * inc, des, set and clear methods change only the in-memory count, so a caller must follow them
 * with syncReminderCount for the value to be kept.
 */
package com.lannoren.android.module.push.cornermark;

import android.os.Bundle;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.event.HomeEvent;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.Trace;
import com.lannoren.annotation.service.Service;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * @描述 合农系统消息角标服务类
 */

@Service
public class HnMsgReminderService {
    private final String TAG = getClass().getSimpleName();

    private static HnMsgReminderService mInstance = null;

    private HnMsgReminderService() {
        // Field initializers run before this body, so the value loaded here is not overwritten by
        // the declaration's = 0 further down.
        mReminderCount = GlobalPreference.getInstance().getInt(REMINDER_KEY, 0);
    }

    public static HnMsgReminderService getInstance() {
        // The whole null check sits inside the class lock, so concurrent first calls create one
        // instance.
        synchronized (HnMsgReminderService.class) {
            if (mInstance == null) {
                mInstance = new HnMsgReminderService();
            }
        }

        return mInstance;
    }

    /**
     * 退出清除角标
     */
    public void terminate() {
        ShortcutBadger.removeCount(NDBApplication.getApplication());

        mReminderCount = 0;
        syncReminderCount(0);
    }

    /**
     * 处理未读的消息数量
     *
     * @param num
     */
    public void processUnreadMessage(int num) {
        HomeEvent homeEvent = new HomeEvent();
        homeEvent.setContent(String.valueOf(num));
        homeEvent.setType(1);
        RxBus.getInstance().post(homeEvent);
        // A count of zero or below removes the badge instead of showing it, yet the same number is
        // still stored, e.g. -2 is saved as -2.
        if (num > 0) {
            ShortcutBadger.applyCount(NDBApplication.getApplication(), num);
        } else {
            ShortcutBadger.removeCount(NDBApplication.getApplication());
        }
        mReminderCount = num;
        syncReminderCount(num);
    }

    /**
     * 处理推送点击跳转事件
     *
     * @param extras
     */
    public void processPushJump(Bundle extras) {
        processPushNotificationEvent();
    }

    /**
     * 处理普通推送
     */
    public void processPushNotificationEvent() {
        // Increments the cached count without rereading preferences, unlike
        // processPushThruMsgEvent, which reloads the stored value first.
        incReminderCount();
        ShortcutBadger.applyCount(NDBApplication.getApplication(), mReminderCount);
        syncReminderCount(mReminderCount);
    }

    /**
     * 处理透传消息
     */
    public void processPushThruMsgEvent() {
        mReminderCount = getReminderCount();
        Trace.i(TAG, "[processPushThruMsgEvent] reminder count = " + mReminderCount);
        mReminderCount++;
        ShortcutBadger.applyCount(NDBApplication.getApplication(), mReminderCount);
        syncReminderCount(mReminderCount);
    }

    /**
     * 角标计数
     */
    private int mReminderCount = 0;
    private final String REMINDER_KEY = "hnReminderCount";

    /**
     * 设置角标计数
     *
     * @param count
     */
    public void setReminderCount(int count) {
        mReminderCount = count;
    }

    /**
     * 获取角标计数
     *
     * @return
     */
    public int getReminderCount() {
        mReminderCount = GlobalPreference.getInstance().getInt(REMINDER_KEY, 0);
        return mReminderCount;
    }

    /**
     * 角标计数+1
     */
    public void incReminderCount() {
        mReminderCount++;
    }

    /**
     * 角标计数 + num
     */
    public void incReminderCount(int num) {
        mReminderCount += num;
    }

    /**
     * 角标计数 - num
     */
    public void desReminderCount(int num) {
        mReminderCount -= num;
    }

    /**
     * 清除角标计数
     */
    public void clearReminderCount() {
        mReminderCount = 0;
    }

    /**
     * 持久化角标计数
     */
    public void syncReminderCount(int reminderCount) {
        GlobalPreference.getInstance().saveInt(REMINDER_KEY, reminderCount);
    }
}
