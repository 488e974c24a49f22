/*
 * A web page progress bar that advances itself toward a cap before real progress arrives, but only
 * when the network is connected at construction. A runnable first runs 300 ms after construction
 * and adds passProgress / (during / 20) every 20 ms until the cap is reached. Outside calls to
 * setProgress set the value directly, and the runnable continues from whatever value it finds.
 */
package com.lannoren.android.widget.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lannoren.android.utilities.SystemUtil;

/**
 * WebView的进度条
 * 有网络时自动推进进度：WIFI下在1000ms内走到80%，否则在1500ms内走到85%，之后等待真实进度。
 */
public class NDBWebProgress extends ProgressBar {

    /**
     * WIFI环境中进度条自动推进的上限
     */
    private static final int PASS_PROGRESS_WIFI = 80;

    /**
     * 非WIFI环境中进度条自动推进的上限
     */
    private static final int PASS_PROGRESS_SLOW = 85;

    /**
     * (wifi)进度加载到PASS_PROGRESS_WIFI(80）%时耗费的时间
     */
    private static final long DURING_WHEN_WIFI = 1000;

    /**
     * (非wifi)进度加载到PASS_PROGRESS_SLOW(85）%时耗费的时间
     */
    private static final long DURING_WHEN_SLOW = 1500;

    /**
     * 当前的网络是否是WIFI
     */
    private boolean isWifi = false;

    /**
     * 刷新的频率
     */
    private static final long TIME_FREQUENCY = 20;

    /**
     * Created during construction, so the ticks run on the constructing thread's looper.
     */
    private Handler handler = new Handler();

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            int passProgress = isWifi?PASS_PROGRESS_WIFI:PASS_PROGRESS_SLOW;
            long during = isWifi?DURING_WHEN_WIFI:DURING_WHEN_SLOW;
            // Integer arithmetic: WIFI gives 1000 / 20 = 50 ticks and a step of 80 / 50 = 1.
            // Otherwise it is 1500 / 20 = 75 ticks and a step of 85 / 75 = 1.
            long times = during / TIME_FREQUENCY;
            // If the bar is not shown on a tick, nothing is re-posted, so the automatic advance
            // ends for good.
            if (isShown()) {
                if (NDBWebProgress.this.getProgress() < passProgress) {
                    int resultProgress = (int) (NDBWebProgress.this.getProgress() + passProgress / times);
                    // The clamp stops the automatic advance at the cap. Once progress is at or
                    // above the cap, the runnable stops rescheduling itself.
                    if (resultProgress > passProgress) {
                        NDBWebProgress.super.setProgress(passProgress);
                    } else {
                        NDBWebProgress.super.setProgress(resultProgress);
                    }

                    handler.postDelayed(progressRunnable, TIME_FREQUENCY);
                }
            }
        }
    };


    public NDBWebProgress(Context context) {
        this(context, null);
    }

    public NDBWebProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NDBWebProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        boolean isNetworkConnected = SystemUtil.isNetworkConnected();
        if (isNetworkConnected) {
            isWifi = SystemUtil.isWifiConnected();
            // The network type is read only once, here. With no connection, the bar moves only
            // through outside setProgress calls.
            handler.postDelayed(progressRunnable, 300);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public void show() {
        setProgress(0);
        setVisibility(VISIBLE);
    }
}
