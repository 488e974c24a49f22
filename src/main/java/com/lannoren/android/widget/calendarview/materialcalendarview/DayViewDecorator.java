package com.lannoren.android.widget.calendarview.materialcalendarview;

/**
 * 日期装饰: shouldDecorate 为 true 的日期交给 decorate 设置.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
