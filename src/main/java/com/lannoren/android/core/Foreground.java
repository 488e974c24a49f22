/*
 * Tracks whether any activity of the app is in the foreground, using resume and pause callbacks
 * handled on the main thread. A pause schedules a check 500 ms later, and a resume within that
 * time cancels it, so a quick switch between activities fires no events. Listeners hear
 * onBecameForeground on the first resume after background, and onBecameBackground when the check
 * finds the app still paused.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台切换的监听：最后一个界面pause一段时间后视为进入后台.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static final long CHECK_DELAY = 500;
    /**
     * Single instance created by init, which also registers it with the application; get() without
     * arguments throws until that has happened.
     */
    private static Foreground sInstance;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private boolean mForeground = false;
    private boolean mPaused = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write list, so listeners can add or remove themselves during notification without
     * breaking the loop.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
    private Runnable mCheck;

    public static Foreground init(NDBApplication application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static Foreground get(NDBApplication application) {
        return init(application);
    }

    public static Foreground get() {
        if (sInstance == null) {
            throw new IllegalStateException("Foreground is not initialised - call init() first");
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        // For example, A pauses at t=0 and B resumes at t=100 ms; mForeground is still true, so no
        // event fires and the pending check is removed.
        boolean wasBackground = !mForeground;
        mForeground = true;
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        if (wasBackground) {
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        mHandler.postDelayed(mCheck = new Runnable() {
            @Override
            public void run() {
                // Both flags are checked when the check runs, so a resume between posting and
                // running keeps the app in the foreground.
                if (mForeground && mPaused) {
                    mForeground = false;
                    for (Listener l : mListeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
