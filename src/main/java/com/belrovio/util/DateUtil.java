package com.belrovio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates are "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings; unix times are in seconds.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * The day the string starts with (a time after it is ignored), or null.
     */
    public static Date parseDate(String date) {
        try {
            return date == null ? null : format(DAY).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatChineseDate(Date date) {
        return date == null ? "" : format("yyyy年MM月dd日").format(date);
    }

    public static String formatChineseDateString(String date) {
        return formatChineseDate(parseDate(date));
    }

    public static String formatUnixDate(long seconds) {
        return format(DAY).format(new Date(seconds * 1000));
    }

    public static long parseDateToSeconds(String date) {
        return parseDate(date).getTime() / 1000;
    }

    /**
     * Today plus days, as "yyyy年MM月dd日".
     */
    public static String formatDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatChineseDate(calendar.getTime());
    }

    /**
     * The day after the given one.
     */
    public static String getNextDay(String date) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(DAY).format(calendar.getTime());
    }

    /**
     * The end of the month range that starts at the given day: the first day of the next month,
     * which like getNextDay's day ends the range.
     */
    public static String getLastDayOfNextMonth(String startDate) {
        Calendar calendar = calendar(startDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return format(DAY).format(calendar.getTime());
    }

    public static int getDayOfMonth(String date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for Monday to 7 for Sunday.
     */
    public static int getWeekdayIndex(String date) {
        return mondayIndex(calendar(date).get(Calendar.DAY_OF_WEEK)) + 1;
    }

    public static String getWeekdayName(String date) {
        return WEEKDAYS[getWeekdayIndex(date) - 1];
    }

    /**
     * The day of month of the given Calendar weekday in the current week, Monday first.
     */
    public static int getDayOfMonthForWeekday(int weekday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, mondayIndex(weekday) - mondayIndex(calendar.get(Calendar.DAY_OF_WEEK)));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int mondayIndex(int calendarWeekday) {
        return (calendarWeekday + 5) % 7;
    }

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        return calendar;
    }
}
