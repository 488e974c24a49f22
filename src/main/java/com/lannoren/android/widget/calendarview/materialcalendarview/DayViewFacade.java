/*
 * Collects what decorators set for one day; MaterialCalendarView reads the disabled flag back
 * through the package-private getter.
 */
package com.lannoren.android.widget.calendarview.materialcalendarview;

/**
 * 装饰器可以设置的日期属性.
 */
public class DayViewFacade {

    private boolean daysDisabled;

    /**
     * true: 日期不可选
     */
    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    boolean areDaysDisabled() {
        return daysDisabled;
    }
}
