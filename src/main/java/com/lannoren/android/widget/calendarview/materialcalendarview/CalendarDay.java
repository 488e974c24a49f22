/*
 * Immutable day value compared by year, month and day, with months counted from 0 as in Calendar;
 * MaterialCalendarView builds one per grid cell and matches it against the selection.
 */
package com.lannoren.android.widget.calendarview.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一天; 月份从 0 开始 (同 Calendar).
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 当天 0 点
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes hour, minute, second and millisecond, so the result is that day's
        // midnight in the default time zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Agrees with equals; for example year 1, month 2, day 3 gives (100 + 2) * 100 + 3 =
        // 10203.
        return (year * 100 + month) * 100 + day;
    }
}
