package com.lannoren.android.widget.calendar.entity;

import java.io.Serializable;

/**
 * 日历上标记的一天 (有服务提醒): 年, 月 (1-12), 日, 说明.
 */
public class CalendarInfo implements Serializable {

    public int year;
    public int month;
    public int day;
    public String des;
}
