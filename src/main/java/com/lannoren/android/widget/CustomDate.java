/*
 * Plain year-month-day holder with public fields and getters.
 */
package com.lannoren.android.widget;

import java.util.Calendar;

/**
 * 年月日 (月份 1-12). 无参构造为今天.
 */
public class CustomDate {

    public int year;
    public int month;
    public int day;

    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months run 0–11, so one is added to store January as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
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
}
