/*
 * Greys out and blocks every calendar day whose midnight lies after the current moment.
 */
package com.lannoren.android.widget.calendarview;

import com.lannoren.android.widget.calendarview.materialcalendarview.CalendarDay;
import com.lannoren.android.widget.calendarview.materialcalendarview.DayViewDecorator;
import com.lannoren.android.widget.calendarview.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * 禁用今天以后的日期.
 */
public class DisableDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Today's midnight has already passed, so today stays enabled and only tomorrow onward is
        // disabled.
        return day.getDate().after(new Date());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
