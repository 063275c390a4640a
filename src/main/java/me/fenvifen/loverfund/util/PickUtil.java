/*
 * Date-picker helpers. setupPicker styles a DatePicker and limits its range. showDatePicker builds
 * a picker, applies that setup, preselects the current date and turns the picked year, month and
 * day into a date string and a Unix timestamp in seconds for the caller's listener.
 */
package me.fenvifen.loverfund.util;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.fenvifen.loverfund.R;

/**
 * 选择器工具类
 */

public class PickUtil {
    /**
     * Changes the picker it is given and returns the same object, so callers can chain further
     * settings.
     */
    public static DatePicker setupPicker(Activity activity,DatePicker picker){
        picker.setOffset(2);
        picker.setDividerColor(activity.getResources().getColor(R.color.color_gray));
        picker.setCancelTextColor(activity.getResources().getColor(R.color.option_text_color));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.option_text_color));
        picker.setTextColor(activity.getResources().getColor(R.color.comm_text_black));
        picker.setLabelTextColor(activity.getResources().getColor(R.color.comm_text_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        picker.setTextSize(18);
        picker.setAnimationStyle(R.style.Select_dialog_windowAnimationStyle);
        //为true时禁用循环滚动
        picker.setCycleDisable(false);

        // Together with the next line, this lets the picker select dates only from 1979-01-01 to
        // 2099-12-31.
        picker.setRangeStart(1979, 1, 1);
        picker.setRangeEnd(2099, 12, 31);
        return picker;
    }
    public static void showDatePicker(Activity activity,final OnDatePickListener listener){
        DatePicker picker = new DatePicker(activity, 0);
        setupPicker(activity,picker);
        // Calendar.MONTH counts from zero, so one is added to get the picker's month, e.g. March
        // is 2 and becomes 3.
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String date = year + "-" + month + "-" + day;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // If parsing fails, the listener still gets the date string but a timestamp of 0.
                long timestamp = 0;
                try {
                    // The date is parsed as local midnight, and the milliseconds are divided by
                    // 1000 to give seconds.
                    timestamp = sdf.parse(String.valueOf(date)).getTime() / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                listener.onDatePicked(timestamp, date);
            }
        });
        picker.show();
    }

    /**
     * Receives the picked date both as epoch seconds and as the joined year-month-day text.
     */
    public interface OnDatePickListener{
        void onDatePicked(long timestamp, String date);
    }
}
