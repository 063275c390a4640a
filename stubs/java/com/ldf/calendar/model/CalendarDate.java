// Stand-in for the ldf calendar: a date as year, month (1-12) and day of month.
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /** Today. */
    public CalendarDate() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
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

    public boolean isSameDate(CalendarDate other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** "year-month-day" without zero padding, e.g. "2024-3-5". */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
