/*
 * Pins down behaviour other code relies on in three utility groups: the event bus reached through
 * either accessor, preferences written through two helpers, and the date helpers' formats and
 * arithmetic.
 */
package com.belrovio.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void busPostReachesSubscribersOfBothNamesByEventClass() {
        List<Object> got = new ArrayList<>();
        // Subscribers filter by event class, so the String reaches only the first subscriber and
        // the Integer only the second; the asserted order is the post order.
        RxBus.getDefault().toObservable(String.class).subscribe(got::add);
        RxBus.getInstance().toObservable(Integer.class).subscribe(got::add);
        RxBus.getInstance().post("home");
        RxBus.getDefault().post(1);
        assertEquals(asList("home", 1), got);
    }

    @Test
    public void preferencesAreKeptAcrossReadsAndUnsetMeansFalse() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PreferencesUtils.getBoolean(context, "1hasGuide"));
        PreferencesUtils.putValue(context, "1hasGuide", true);
        SpUtil.getInstance(context).putBoolean("has_clicked_setting_pop", true);
        assertTrue(PreferencesUtils.getBoolean(context, "1hasGuide"));
        assertTrue(SpUtil.getInstance(context).getBoolean("has_clicked_setting_pop"));
        // An unset string reads back as empty rather than null.
        assertEquals("", PreferencesUtils.getString(context, "regid"));
    }

    @Test
    public void dateRulesTheRangesAndWeekCalendarRestOn() {
        // The cases cross a year end and a leap day: mid-December 2023 gives 2024-01-01, and
        // 2024-02-29 rolls over to March 1.
        assertEquals("2024-01-01", DateUtil.getLastDayOfNextMonth("2023-12-15"));
        assertEquals("2024-03-01", DateUtil.getNextDay("2024-02-29"));
        // Monday counts as 1 and Sunday as 7, and a trailing time part is accepted.
        assertEquals(1, DateUtil.getWeekdayIndex("2024-06-03"));
        assertEquals(7, DateUtil.getWeekdayIndex("2024-06-09 10:00:00"));
        assertEquals("2024年06月09日", DateUtil.formatChineseDateString("2024-06-09 10:00:00"));
        assertEquals("2024-06-09", DateUtil.formatUnixDate(DateUtil.parseDateToSeconds("2024-06-09")));
    }
}
