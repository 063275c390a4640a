// Stand-in for the ldf calendar: told of a tapped date; a date of the previous or next month also reports -1 or 1.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
