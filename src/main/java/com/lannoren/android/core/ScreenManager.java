/*
 * Keeps a process-wide stack of live activities, pushed and popped by callers, with the top as the
 * current screen and bulk finish operations.
 */
package com.lannoren.android.core;

import android.app.Activity;

import com.lannoren.android.utilities.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理所有存活的Activity（栈顶为当前界面）.
 */
public class ScreenManager {
    private static ScreenManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private ScreenManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ScreenManager getScreenManager() {
        if (sInstance == null) {
            sInstance = new ScreenManager();
        }
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 从栈中移除（不finish）
     */
    public void popActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null on an empty stack instead of throwing.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    public List<Activity> getAllActivities() {
        return new ArrayList<Activity>(mActivityStack);
    }

    public boolean isActivityExist(String className) {
        for (Activity activity : mActivityStack) {
            // Matches the exact runtime class name, so subclasses of the named class do not count.
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * finish指定类的所有界面
     */
    public void popSpecificActivity(Class<? extends Activity> target) {
        // Iterates over a copy from getAllActivities, so removing from the stack inside the loop
        // does not throw ConcurrentModificationException.
        for (Activity activity : getAllActivities()) {
            if (activity.getClass().equals(target)) {
                activity.finish();
                mActivityStack.remove(activity);
            }
        }
    }

    /**
     * finish所有界面
     */
    public void popAllActivity() {
        for (Activity activity : getAllActivities()) {
            activity.finish();
        }
        // Clearing here empties the stack immediately, even before the finished activities are
        // destroyed.
        mActivityStack.clear();
    }

    public static void printActiveActivitiesLogCat() {
        for (Activity activity : getScreenManager().mActivityStack) {
            Trace.d("ScreenManager", "active: " + activity.getClass().getSimpleName());
        }
    }

    public static void exitSystem() {
        getScreenManager().popAllActivity();
    }
}
