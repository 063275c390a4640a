/*
 * Checks whether a calendar date falls strictly after the current date by comparing the date's
 * year, month and day with those of a newly built CalendarDate.
 */
package me.fenvifen.loverfund.util;

import com.ldf.calendar.model.CalendarDate;

/**
 * Describe： 时间工具类
 */
public class DateUtil {
    /**
     * 比较日期，看date(需要比较的日期)是否在今天(系统当前日期)之后
     *
     * @param date 需要比较的日期
     * @return boolean 为true时，代表是今天之后的日期，反之为今天之前
     */
    public static boolean isAfterToday(CalendarDate date) {
        CalendarDate today = new CalendarDate();
        // Month decides only when the years are equal, and day only when year and month both
        // match, so today itself returns false.
        return date.getYear() > today.getYear() || (date.getYear() == today.getYear() && date.getMonth() > today.getMonth()) || (date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDay() > today.getDay());
    }
}
