/*
 * Checks AppUtil's month bounds by formatting the Unix times it returns back into dates: February
 * 2024 ends on the 29th, and December 2023 ends in the same year.
 */
package me.fenvifen.loverfund.util;

import static org.junit.Assert.assertEquals;

import com.belrovio.util.DateUtil;

import org.junit.Test;

public class AppUtilTest {

    @Test
    public void monthRangeCoversTheMonthsFirstAndLastDay() {
        assertEquals("2024-02-01", DateUtil.formatUnixDate(Long.valueOf(AppUtil.getMonthStartTime("2024", "2"))));
        assertEquals("2024-02-29", DateUtil.formatUnixDate(Long.valueOf(AppUtil.getMonthEndTime("2024", "2"))));
        assertEquals("2023-12-31", DateUtil.formatUnixDate(Long.valueOf(AppUtil.getMonthEndTime("2023", "12"))));
    }

    @Test
    public void currentMonthRangeHoldsToday() {
        String today = AppUtil.getTodayDate();
        // The date string is yyyy-MM-dd, so the first eight characters plus 01, for example
        // 2024-05- and 01, give the first day of this month.
        assertEquals(today.substring(0, 8) + "01", DateUtil.formatUnixDate(AppUtil.getCurrentMonthStartTime()));
        assertEquals(today.substring(0, 7), DateUtil.formatUnixDate(AppUtil.getCurrentMonthEndTime()).substring(0, 7));
    }
}
