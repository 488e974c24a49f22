/*
 * Receives the tapped day from MaterialCalendarView, which always passes selected as true.
 */
package com.lannoren.android.widget.calendarview.materialcalendarview;

import android.support.annotation.NonNull;

/**
 * 选中日期回调.
 */
public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
