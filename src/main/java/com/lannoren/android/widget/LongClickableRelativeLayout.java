/*
 * Replaces the normal long-press with a very long hold. Once a listener is set, a touch held for
 * ten seconds or more fires it when the finger lifts or the gesture is cancelled. Down stamps the
 * time and claims the gesture, and up or cancel compares the elapsed time with the threshold.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

public class LongClickableRelativeLayout extends RelativeLayout {

    private View.OnLongClickListener longClickListener;
    private long timeStamp = 0;

    public LongClickableRelativeLayout(Context context) {
        super(context);
    }

    public LongClickableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the listener here instead of passing it to the base view, so the base long-press
     * detection is not armed by this call; a null listener restores plain touch handling.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (longClickListener == null) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timeStamp = System.currentTimeMillis();
                    super.onTouchEvent(event);
                    // Returning true claims the gesture so the later up or cancel event reaches
                    // this view.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long endTime = System.currentTimeMillis();
                    // E.g. pressed at 1000 ms and released at 12000 ms gives 11000 ≥ 10000 and
                    // fires; released at 9000 ms goes only to the base handling, which never sees
                    // an up event that fired.
                    if (endTime - timeStamp >= TimeUnit.SECONDS.toMillis(10)) {
                        longClickListener.onLongClick(this);
                        return false;
                    }
                    break;
            }

            return super.onTouchEvent(event);
        }
    }
}
