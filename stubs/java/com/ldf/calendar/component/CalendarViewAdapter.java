// Stand-in for the ldf calendar: the month pages of a MonthPager. Three Calendar pages are reused (page position % 3);
// the page at MonthPager.CURRENT_DAY_INDEX shows the current month. A tapped date becomes the selected one.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarAttr.CalendarType calendarType;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;
    private CalendarDate selectedDate;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayRenderer) {
        this.calendarType = calendarType;
        OnSelectDateListener selecting = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                onSelectDateListener.onSelectDate(date);
                notifyDataChanged();
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, selecting, weekArrayType, dayRenderer));
        }
    }

    @Override
    public int getCount() {
        return 2 * MonthPager.CURRENT_DAY_INDEX;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        month.add(java.util.Calendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        calendar.showMonth(new CalendarDate(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1, 1),
                selectedDate);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page may already show another position (pages are reused), so it stays in the container.
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    /** The marks every day view reads through Utils.loadMarkData(); the pages show them at once. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        for (Calendar calendar : calendars) {
            calendar.showMonth(calendar.getSeedDate(), selectedDate);
        }
    }

    public void switchToMonth() {
        // Only the type and the listener change in this stub, whose pages always show whole
        // months; the ldf calendar also switches its pages from week rows to month rows.
        if (calendarType != CalendarAttr.CalendarType.MONTH) {
            calendarType = CalendarAttr.CalendarType.MONTH;
            if (onCalendarTypeChangedListener != null) {
                onCalendarTypeChangedListener.onCalendarTypeChanged(calendarType);
            }
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        onCalendarTypeChangedListener = listener;
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }
}
