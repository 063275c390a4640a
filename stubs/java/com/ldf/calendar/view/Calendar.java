// Stand-in for the ldf calendar: one month page, six weeks of seven day cells, each a copy of the given day renderer.
package com.ldf.calendar.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.GregorianCalendar;

public class Calendar extends LinearLayout {
    private final DayView[] cells = new DayView[42];
    private final int firstWeekday;
    private CalendarDate seedDate = new CalendarDate();

    public Calendar(Context context, OnSelectDateListener onSelectDateListener,
                    CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        super(context);
        setOrientation(VERTICAL);
        firstWeekday = weekArrayType == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < 7; col++) {
                // Each cell here is a child view with its own click listener, unlike the ldf
                // calendar, whose page is a single View that draws its day renderers onto its
                // canvas and finds the tapped cell from the touch position.
                DayView cell = (DayView) dayRenderer.copy();
                cells[row * 7 + col] = cell;
                cell.setOnClickListener(v -> {
                    CalendarDate date = cell.day.getDate();
                    int offset = monthOffset(date);
                    if (offset != 0) {
                        onSelectDateListener.onSelectOtherMonth(offset);
                    }
                    onSelectDateListener.onSelectDate(date);
                });
                week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Shows the weeks of seedDate's month; selectedDate's cell gets State.SELECT. */
    public void showMonth(CalendarDate seedDate, CalendarDate selectedDate) {
        this.seedDate = seedDate;
        GregorianCalendar day = new GregorianCalendar(seedDate.year, seedDate.month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, -((day.get(java.util.Calendar.DAY_OF_WEEK) - firstWeekday + 7) % 7));
        for (DayView cell : cells) {
            CalendarDate date = new CalendarDate(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
            int offset = monthOffset(date);
            State state = date.isSameDate(selectedDate) ? State.SELECT
                    : offset < 0 ? State.PAST_MONTH : offset > 0 ? State.NEXT_MONTH : State.CURRENT_MONTH;
            cell.setDay(new Day(state, date));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** -1, 0 or 1 as date's month lies before, in or after the shown month. */
    private int monthOffset(CalendarDate date) {
        return Integer.compare(date.year * 12 + date.month, seedDate.year * 12 + seedDate.month);
    }
}
