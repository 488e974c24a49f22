/*
 * Small helpers that create Calendars, copy dates, compare years and months, and parse yyyy-MM-dd
 * strings into Dates.
 */
package com.lannoren.android.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    public static Calendar getInstance(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time instead of failing.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 只复制年月日
     */
    public static void copyDateTo(Calendar from, Calendar to) {
        // Hour, minute and the other fields of to keep their values.
        to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isSameYear(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    public static boolean isSameYearMonth(Calendar a, Calendar b) {
        // The month alone is not enough: the same month in two different years fails because the
        // year check runs first.
        return isSameYear(a, b) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /**
     * "yyyy-MM-dd"，解析失败返回null
     */
    public static Date parseDateFromStringDefault(String str) {
        try {
            // A new formatter per call means no SimpleDateFormat is shared between threads. A null
            // str throws NullPointerException, which is caught here. Parsing is lenient, so an
            // out-of-range month rolls over into the next year rather than failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
