/*
 * Formats today as "yyyy-MM-dd" and computes month boundaries as unix seconds with Calendar in the
 * default time zone. monthOf builds a month's first instant from strings, monthStart truncates an
 * existing Calendar in place, and monthEnd builds on monthStart. getUserId reads the saved user,
 * and installApk hands an apk file to the system installer through a FileProvider uri.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.fenvifen.loverfund.common.manager.UserManager;

/**
 * Dates as the server has them ("yyyy-MM-dd", or unix seconds), the user's id, and the update
 * install.
 */
public class AppUtil {

    public static String getTodayDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The account is asked for as of today.
     */
    public static String getAccountQueryParam() {
        return getTodayDate();
    }

    public static long getCurrentMonthStartTime() {
        // getInstance holds the current moment; monthStart moves it to the 1st at 00:00:00.000,
        // and dividing the milliseconds by 1000 gives seconds.
        return monthStart(Calendar.getInstance()).getTimeInMillis() / 1000;
    }

    public static long getCurrentMonthEndTime() {
        // Integer division drops the .999, so the result is the month's last whole second,
        // 23:59:59 on its last day.
        return monthEnd(Calendar.getInstance()) / 1000;
    }

    /**
     * month is 1 to 12.
     */
    public static String getMonthStartTime(String year, String month) {
        return String.valueOf(monthOf(year, month).getTimeInMillis() / 1000);
    }

    public static String getMonthEndTime(String year, String month) {
        return String.valueOf(monthEnd(monthOf(year, month)) / 1000);
    }

    private static Calendar monthOf(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, including the time of day and milliseconds, so the result is
        // exactly midnight instead of carrying the current clock time.
        calendar.clear();
        // Calendar months are 0-based, so month "2" becomes 1, February. Non-numeric text throws
        // NumberFormatException.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return calendar;
    }

    /**
     * Mutates and returns the caller's Calendar rather than a copy.
     */
    private static Calendar monthStart(Calendar calendar) {
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The last millisecond of the month, so it formats as the month's last day.
     */
    private static long monthEnd(Calendar calendar) {
        Calendar start = monthStart(calendar);
        // Adding a month to the 1st gives the next month's 1st, and December rolls into January of
        // the next year. Subtracting 1 ms then lands on the last instant of the month, whether it
        // has 28 or 31 days.
        start.add(Calendar.MONTH, 1);
        return start.getTimeInMillis() - 1;
    }

    public static long getUserId() {
        return UserManager.getInstance().getUser().user.id;
    }

    public static void installApk(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared by the app whose paths cover this file,
        // otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, PhotoUtil.AUTHORITY, new File(path)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri. NEW_TASK is required when
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
