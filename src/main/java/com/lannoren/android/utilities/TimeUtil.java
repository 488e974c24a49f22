/*
 * Converts epoch-millisecond timestamps to date and time strings, parses date strings back to
 * milliseconds, and derives day numbers, day boundaries, month offsets and rolling month lists.
 * Most formatting goes through getSimpleDateFormat, which builds a new SimpleDateFormat on each
 * call in the default time zone; methods taking an int id get their pattern from
 * ResourceUtil.trans. isToday, isSameDay and compateDays each reduce both times with toDays and
 * compare those numbers. The Calendar-based helpers use Calendar.getInstance, so results follow
 * the device's default zone and locale.
 */
package com.lannoren.android.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 处理时间的类
 */
public class TimeUtil {

    /**
     * 转换时间类型
     */
    public static String toYYMDString(long timeStamp, int yymd_type) {
        // The pattern comes from ResourceUtil.trans for the int id, so the output layout is
        // decided by that lookup.
        String yymdString = ResourceUtil.trans(yymd_type);
        return getSimpleDateFormat(yymdString).format(timeStamp);
    }

    /**
     * 转换成格式yyyy/MM-dd
     */
    public static String toYYMMDD(long timeStamp) {
        return getSimpleDateFormat("yyyy/MM-dd").format(timeStamp);
    }

    /**
     * 转换成格式yyyy-MM-dd HH:mm:ss
     */
    public static String toYYMDHM(long timeStamp) {
        return getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);
    }

    /**
     * 转换成格式yyyyMMdd
     */
    public static String toYYYYMMDD(long timeStamp) {
        return getSimpleDateFormat("yyyyMMdd").format(timeStamp);
    }

    public static String toMDHM(long timeStamp) {
        return getSimpleDateFormat("MM-dd HH:mm").format(timeStamp);
    }

    /**
     * 按给定格式转换
     */
    public static String toMD(long timeStamp, String mm_dd) {
        return getSimpleDateFormat(mm_dd).format(timeStamp);
    }

    /**
     * 转换成格式HH:mm:ss
     */
    public static String toHHMMSS(long timeStamp) {
        return getSimpleDateFormat("HH:mm:ss").format(timeStamp);
    }

    /**
     * 转换成格式HH:mm
     */
    public static String toHHMM(long timeStamp) {
        return getSimpleDateFormat("HH:mm").format(timeStamp);
    }

    /**
     * 以参数形式转换成YY
     */
    public static String toYY(long timeStamp, int yy) {
        String yyString = ResourceUtil.trans(yy);
        return getSimpleDateFormat(yyString).format(timeStamp);
    }

    /**
     * 以参数形式转换成MM
     */
    public static String toMM(long timeStamp, int mm) {
        String yyString = ResourceUtil.trans(mm);
        return getSimpleDateFormat(yyString).format(timeStamp);
    }

    /**
     * 以参数形式转换成DD
     */
    public static String toDD(long timeStamp, int dd) {
        String yyString = ResourceUtil.trans(dd);
        return getSimpleDateFormat(yyString).format(timeStamp);
    }

    public static String todd(long timeStamp) {
        String yyString = "dd";
        return getSimpleDateFormat(yyString).format(timeStamp);
    }

    /**
     * 转换成中文格式
     */
    public static String toChineseFormat(long timeStamp, int year_mmonth_dday) {
        SimpleDateFormat sdf = new SimpleDateFormat(ResourceUtil.trans(year_mmonth_dday));
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 转换成中文格式
     */
    public static String toChineseMMDDFormat(long timeStamp, int mm_dd) {
        SimpleDateFormat sdf = new SimpleDateFormat(ResourceUtil.trans(mm_dd));
        return sdf.format(new Date(timeStamp));
    }

    /**
     * A new formatter per call means callers never share one, which matters because
     * SimpleDateFormat keeps mutable state and is not thread-safe. splitor is the whole pattern,
     * not just a separator; a null or malformed pattern makes applyPattern throw.
     */
    public static SimpleDateFormat getSimpleDateFormat(String splitor) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
        mSimpleDateFormat.applyPattern(splitor);
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        return mSimpleDateFormat;
    }

    /**
     * 把秒转为时间格式 mm: ss
     */
    public static String toMMSSFromIntervalSeconds(long intervalSeconds) {
        // Minutes are whole-minute truncation and seconds the remainder: 125 gives 2 and 125 - 120
        // = 5, so "02:05 " with a trailing space. Minutes are not wrapped into hours, so 3725
        // gives "62:05 ".
        return String.format("%02d:%02d ", TimeUnit.SECONDS.toMinutes(intervalSeconds), intervalSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(intervalSeconds)));
    }

    /**
     * 0 covers both a failed parse and any date at or before the epoch, because the parser returns
     * 0 on failure and the guard rejects non-positive values.
     */
    public static long toDaysFromFormattedDate(String formattedDate) {
        long timeMillons = getTimeMillonsFromFormattedString(formattedDate);
        return timeMillons > 0 ? toDays(timeMillons) : 0;
    }

    /**
     * 转换时间从 yyyy-MM-dd 类格式转换Long
     */
    public static long getTimeMillonsFromFormattedString(final String dateString) {
        long longTime = 0;
        try {
            // A dash selects "yyyy-MM-dd" ("2012-03-15"), anything else "yyyyMMdd" ("20120315");
            // either way the result is local midnight. A null dateString throws
            // NullPointerException, since only ParseException is caught.
            if (dateString.contains("-"))
                longTime = getSimpleDateFormat("yyyy-MM-dd").parse(dateString).getTime();
            else
                longTime = getSimpleDateFormat("yyyyMMdd").parse(dateString).getTime();
        } catch (ParseException e) {
            Trace.e("In toLongFromDateString() has ParseException !" + e.toString());
        }
        return longTime;
    }

    /**
     * 获得该时间对应的天数
     */
    public static long toDays(final long timeMillons) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillons);
        // Moving to local noon before dividing keeps the UTC day count on the local date when the
        // offset is under 12 hours either way. At UTC+8, 2012-03-15 01:00 local is 17:00 UTC on
        // the 14th, but pinned to noon it is 04:00 UTC on the 15th.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        return TimeUnit.MILLISECONDS.toDays(calendar.getTimeInMillis());
    }

    /**
     * 天数 转毫秒
     */
    public static Long daysToMillis(final long days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * 获取毫秒
     *
     * @param year        :年 //2012
     * @param monthOfYear :月 0-11 //0 = 1月
     * @param dayOfMonth  :天
     */
    public static long fromYYYYMMDDToMillionsRresh(final int year,final int monthOfYear, final int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes every field first, so the result is local midnight exactly; monthOfYear
        // is 0-based, so (2012, 0, 1) is 1 January 2012.
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }



    /**
     * 获取毫秒
     *
     * @param year        :年 //2012
     * @param monthOfYear :月 0-11 //0 = 1月
     * @param dayOfMonth  :天
     */
    public static long fromYYYYMMDDToMillions(final int year,final int monthOfYear, final int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Without clear(), hour, minute, second and millisecond keep the current time of day, so
        // repeated calls with the same date return different values.
        calendar.set(year,monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static long getTimesnight() {
        Calendar cal = Calendar.getInstance();
        // Hour 24 is rolled over by the lenient Calendar to 00:00 of the next day, so this returns
        // the start of tomorrow in local time.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * 取得该时间23:59:59
     */
    public static long getTimesnight(long milisecond) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milisecond);
        // Result is 23:59:59.000 of the same local day, one second before the next midnight.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getMonthOffset(long timeMills, int monthes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        // Calendar.add clamps the day when the target month is shorter, then hour 24 rolls to the
        // next midnight. Example: 2012-01-31 10:00 plus 1 month becomes 2012-02-29, then
        // 2012-03-01 00:00.
        calendar.add(Calendar.MONTH, monthes);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 判断该时间是否为今天
     */
    public static boolean isToday(Long time) {

        return toDays(time) == toDays(System.currentTimeMillis());
    }

    public static boolean isSameDay(final long birthday, final long timeInMillis) {
        return toDays(birthday) == toDays(timeInMillis);
    }

    public static boolean compateDays(final Calendar c1, final Calendar c2) {
        // True only when c1 is on a strictly later day than c2; the same day gives false.
        return toDays(c1.getTimeInMillis()) > toDays(c2.getTimeInMillis());
    }

    public static String parseFormmatedDayOfMonth(final long timemills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemills);
        return String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static long getSecondsFromGMT() {
        // getRawOffset ignores daylight saving, so a UTC+8 zone yields 28800 in every season.
        return TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getRawOffset());
    }

    public static long getMinutesFromGMT() {
        return TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset());
    }

    public static final int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static final int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static final int getYearByTimeMillis(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.YEAR);
    }

    public static final int getMonthByTimeMillis(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.MONTH);
    }


    /**
     * 毫秒转月份
     *
     * @param timeStamp timeStamp
     * @return months month
     */
    public static int millsToMonthes(final long timeStamp) {
        // 1天=24小时  每个月30天来算、
        long day = TimeUnit.MILLISECONDS.toDays(timeStamp);
        // Assumes 30-day months with truncating division: 89 days gives 2, 90 gives 3.
        return ((int) (day / 30));
    }

    public static int daysBetween(long smdate, long bdate) {
        int days = 0;
        try {
            Date smDate = new Date(smdate);
            Date bDate = new Date(bdate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local
            // midnight of each date. Example: 2012-03-01 18:00 and 2012-03-03 09:00 become
            // midnights two days apart, giving 2.
            smDate = sdf.parse(sdf.format(smDate));
            bDate = sdf.parse(sdf.format(bDate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smDate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bDate);
            long time2 = cal.getTimeInMillis();
            // The result is bdate minus smdate, negative when bdate is earlier; integer division
            // truncates any partial day.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            // parseInt throws NumberFormatException beyond int range; that, like any exception
            // here, is swallowed and 0 returned.
            days = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
        }
        return days;
    }




    /**
     * month is 1-based. Above 6 the months fill forward within one year; otherwise slots fill
     * backward from the end, adding 13 once month - i goes negative to wrap to the prior year.
     * Example month 2: slots 5 down to 0 get 2, 1, 12, 11, 10, 9, giving [9, 10, 11, 12, 1, 2].
     */
    public static int[] getHalfYearMonthByMonth(int month) {
        int[] a = new int[6];
        for (int i = 1; i <= a.length; i++) {
            if (month > 6) {
                a[i - 1] = month - 6 + i;
            } else {
                if (month - i < 0) {
                    a[a.length - i] = month - i + 13;
                } else {
                    a[a.length - i] = month - i + 1;
                }
            }
        }
        return a;
    }

    /**
     * Same scheme for five months, wrapping at 5 or below. Example month 3 gives [11, 12, 1, 2,
     * 3]; month 8 gives [4, 5, 6, 7, 8].
     */
    public static int[] getFiveYearMonthByMonth(int month) {
        int[] a = new int[5];
        for (int i = 1; i <= a.length; i++) {
            if (month > 5) {
                a[i - 1] = month - 5 + i;
            } else {
                if (month - i < 0) {
                    a[a.length - i] = month - i + 13;
                } else {
                    a[a.length - i] = month - i + 1;
                }
            }
        }
        return a;
    }


    /**
     * 获得当前月份和前五个月的具体月份，数组的最后一个元素是当前月份，例：当前是九月，返回 [4,5,6,7,8,9]；当前是五月，返回 [12,1,2,3,4,5]
     */
    public static int[] getCurrentHalfYearMonth() {
        // Calendar.MONTH is 0-based, so adding 1 gives the 1-based month getHalfYearMonthByMonth
        // expects.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return getHalfYearMonthByMonth(currentMonth);
    }

    public static String getCurrentTime() {
        SimpleDateFormat sFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String analyseTime = sFormat.format(new Date());
        return analyseTime;
    }
}
