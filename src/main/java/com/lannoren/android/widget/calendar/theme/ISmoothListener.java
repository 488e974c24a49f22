/*
 * No-argument callback fired after the month view switches months.
 */
package com.lannoren.android.widget.calendar.theme;

/**
 * 日历滑动切换月份后的回调.
 */
public interface ISmoothListener {

    void afterSmoothedEvent();
}
