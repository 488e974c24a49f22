/*
 * A "skip" label that counts down from 3 by redrawing itself. Each onDraw checks whether a second
 * has passed since the last step, and the view keeps invalidating itself until the count reaches
 * zero, when the callback runs.
 */
package com.lannoren.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按键跳过动画 倒计时View
 */
@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView {

    private int mCount = 3;
    private long mTimestamp = 0;
    private CountdownEvent mCallback;

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Timing starts at construction, not when the view is first drawn.
        this.mTimestamp = System.currentTimeMillis();
        this.setText("跳过 " + mCount);
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only one step is taken per draw, so a gap of several seconds without a draw still counts
        // as one step. When drawn continuously, the text goes 3, 2, 1, 0 at about one-second
        // intervals, and the callback runs only on the step to 0.
        long currTimestamp = System.currentTimeMillis();
        /** 每隔1秒触发*/
        if ((currTimestamp - mTimestamp) >= 1000) {
            mTimestamp = currTimestamp;
            mCount--;
            this.setText("跳过 " + mCount);
            /** 时间到 执行接口回调*/
            if (mCount == 0) {
                if (mCallback != null) {
                    mCallback.onTimeoutCallback();
                }
            }
        }
        if (mCount > 0) {
            invalidate();
        }
    }

    public void setTimeoutCallback(CountdownEvent eventHook) {
        mCallback = eventHook;
    }

    public interface CountdownEvent {
        void onTimeoutCallback();
    }
}
