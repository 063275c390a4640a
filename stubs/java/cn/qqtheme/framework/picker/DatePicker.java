// Stand-in for AndroidPicker's DatePicker: year, month and day wheels within a range; submit hands the picked date
// to the listener as "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int[] rangeStart = {2010, 1, 1};
    private int[] rangeEnd = {2020, 12, 31};
    private int[] selected;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /** Only the year-month-day mode (0) is offered. */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is ignored here, so every picker shows year, month and day wheels.
        // AndroidPicker's DatePicker also has year-month and month-day modes, each of which drops
        // one wheel.
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        Calendar today = Calendar.getInstance();
        int[] date = withinRange(selected != null ? selected
                : new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)});
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        yearWheel = addWheel(row, numbers(rangeStart[0], rangeEnd[0]), date[0] - rangeStart[0], "年", wrap);
        monthWheel = addWheel(row, numbers(1, 12), date[1] - 1, "月", wrap);
        dayWheel = addWheel(row, numbers(1, daysOf(date[0], date[1])), date[2] - 1, "日", wrap);
        NumberPicker.OnValueChangeListener updateDays = (wheel, oldValue, newValue) -> {
            int days = daysOf(rangeStart[0] + yearWheel.getValue(), monthWheel.getValue() + 1);
            setValues(dayWheel, numbers(1, days), Math.min(dayWheel.getValue(), days - 1));
        };
        yearWheel.setOnValueChangedListener(updateDays);
        monthWheel.setOnValueChangedListener(updateDays);
    }

    @Override
    protected void onSubmit() {
        int[] date = withinRange(new int[]{rangeStart[0] + yearWheel.getValue(), monthWheel.getValue() + 1,
                Math.min(dayWheel.getValue() + 1, daysOf(rangeStart[0] + yearWheel.getValue(), monthWheel.getValue() + 1))});
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(date[0]), String.format(Locale.US, "%02d", date[1]),
                    String.format(Locale.US, "%02d", date[2]));
        }
    }

    private int[] withinRange(int[] date) {
        int value = date[0] * 10000 + date[1] * 100 + date[2];
        return value < rangeStart[0] * 10000 + rangeStart[1] * 100 + rangeStart[2] ? rangeStart
                : value > rangeEnd[0] * 10000 + rangeEnd[1] * 100 + rangeEnd[2] ? rangeEnd : date;
    }

    private static int daysOf(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to) {
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
