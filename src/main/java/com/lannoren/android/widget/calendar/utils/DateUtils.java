/*
 * Parses a date string by trying each pattern in turn, the longer one first, and gives null when
 * neither fits.
 */
package com.lannoren.android.widget.calendar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具.
 */
public class DateUtils {

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd", 无法解析时返回 null
     */
    public static Date strToDate(String str) {
        if (str == null) {
            return null;
        }
        // Order matters: parsing stops where the pattern ends, so the date-only pattern would also
        // accept a string with a time and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }
}
