// Stand-in for the ldf calendar: the calendar's display options.
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }
}
