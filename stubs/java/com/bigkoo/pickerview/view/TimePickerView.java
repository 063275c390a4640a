// Stand-in for Android-PickerView 4.x: picks a date (and time) with a wheel per field chosen by the type; the
// picked date is kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        PickerOptions o = mPickerOptions;
        Calendar date = withinRange(o.date != null ? (Calendar) o.date.clone() : Calendar.getInstance());
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = null;
            if (!o.type[i]) {
                continue;
            }
            minimums[i] = i == 0 ? (o.startDate != null ? o.startDate.get(Calendar.YEAR) : 1900) : date.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? (o.endDate != null ? o.endDate.get(Calendar.YEAR) : 2100) : date.getActualMaximum(FIELDS[i]);
            wheels[i] = addWheel(row, values(i, max), date.get(FIELDS[i]) - minimums[i], o.isCenterLabel ? o.labels[i] : null);
            if (i < 2) {
                wheels[i].setOnValueChangedListener((wheel, oldValue, newValue) -> updateDayWheel());
            }
        }
    }

    @Override
    protected void returnData(View submit) {
        mPickerOptions.timeSelectListener.onTimeSelect(picked().getTime(), submit);
    }

    private void updateDayWheel() {
        if (wheels[2] != null) {
            int days = picked().getActualMaximum(Calendar.DAY_OF_MONTH);
            setValues(wheels[2], values(2, days), Math.min(wheels[2].getValue(), days - 1));
        }
    }

    private String[] values(int index, int max) {
        String[] values = new String[max - minimums[index] + 1];
        for (int i = 0; i < values.length; i++) {
            int value = minimums[index] + i;
            values[i] = (index == 1 ? value + 1 : value) + (mPickerOptions.isCenterLabel ? "" : mPickerOptions.labels[index]);
        }
        return values;
    }

    private Calendar picked() {
        Calendar date = mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i == 2) {
                day = minimums[i] + wheels[i].getValue();
            } else if (wheels[i] != null) {
                date.set(FIELDS[i], minimums[i] + wheels[i].getValue());
            }
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Out-of-range dates are clamped only here, on submit; Android-PickerView instead narrows
        // the month, day and time wheels at the ends of the range.
        return withinRange(date);
    }

    private Calendar withinRange(Calendar date) {
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            return (Calendar) mPickerOptions.startDate.clone();
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            return (Calendar) mPickerOptions.endDate.clone();
        }
        return date;
    }
}
