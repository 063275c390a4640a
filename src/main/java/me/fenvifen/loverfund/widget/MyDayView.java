/*
 * A day cell for the ldf calendar DayView that, on each refresh, reads a string map from
 * Utils.loadMarkData() to choose which of three marks to show and what color the day number takes.
 * refreshContent runs updateSaveMarks, then updateDayText, then the superclass refresh, and each
 * helper loads the map separately. Keys are date.toString(), its "diary"-suffixed form,
 * neighbour-day keys built as year-month-day, and a "month" key. copy lets the calendar create
 * more cells with the same layout.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belrovio.util.UIUtil;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import java.util.HashMap;

import me.fenvifen.loverfund.R;

/**
 * Calendar day cell whose marks and text color come from the string map returned by Utils.loadMarkData(),
 * keyed by date.toString().
 */
public class MyDayView extends DayView {

    /**
     * Only continueSaveMark has its width changed in the constructor; the other two marks keep
     * their layout sizes.
     */
    private final View continueSaveMark;
    private final View singleSaveMark;
    private final View publishDiaryMark;
    private TextView dayText;

    public MyDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        int width = UIUtil.getScreenWidth(context);
        // One seventh of UIUtil.getScreenWidth(context), truncated: 1080 gives 154.
        int mWidth = (int) (width / 7.0);
        dayText = (TextView) findViewById(R.id.date);
        continueSaveMark = findViewById(R.id.continue_save_day_mark);
        continueSaveMark.getLayoutParams().width = mWidth;
        // Needed so the changed LayoutParams width is applied on the next layout pass.
        continueSaveMark.requestLayout();
        singleSaveMark = findViewById(R.id.single_save_day_mark);
        publishDiaryMark = findViewById(R.id.pubulish_diary_mark);
    }

    @Override
    public void refreshContent() {
        updateSaveMarks(day.getDate(), day.getState());
        updateDayText(day.getDate());
        super.refreshContent();
    }

    private void updateDayText(CalendarDate date) {
        dayText.setText(date.day + "");
        HashMap<String, String> monthMap =  Utils.loadMarkData();
        // The "month" value is compared with year and month joined with no separator, so year 2024
        // and month 3 must be stored as "20243".
        String mMonth = monthMap.get("month");
        String span = monthMap.get(date.toString());
        if ((date.getYear() + "" + date.getMonth()).equals(mMonth)) {
            // Spans "5" and "0" get the highlight color only when date.isSameDate(new CalendarDate())
            // holds; every other in-month day is white.
            if (date.isSameDate(new CalendarDate())&&"5".equals(span)) {
                dayText.setTextColor(Color.parseColor("#FF5C6F"));
            } else if (date.isSameDate(new CalendarDate())&&"0".equals(span)) {
                dayText.setTextColor(Color.parseColor("#FF5C6F"));
            } else {
                dayText.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            // Days outside that month get white with the low alpha 0x15, so they appear faded.
            dayText.setTextColor(Color.parseColor("#15ffffff"));
        }
    }

    private void updateSaveMarks(CalendarDate date, State state) {
        // All marks are hidden first so a mark set by an earlier refresh does not carry over to
        // the new date.
        continueSaveMark.setVisibility(View.GONE);
        singleSaveMark.setVisibility(View.GONE);
        publishDiaryMark.setVisibility(View.GONE);
        HashMap<String, String> states = Utils.loadMarkData();
        // A date with no key shows no mark at all, including no diary mark.
        if (states.containsKey(date.toString())) {
            String span = states.get(date.toString());
            String diary = states.get(date.toString() + "diary");
            // Neighbour keys only add or subtract one from the day number, so on the first of a
            // month day 0 is looked up and the previous month's last day is never consulted.
            String spanPre = states.get(date.getYear() + "-" + date.getMonth() + "-" + (date.getDay() - 1));
            String spanNext = states.get(date.getYear() + "-" + date.getMonth() + "-" + (date.getDay() + 1));

            // Span "5" or "0" gives a mark only on today's date; on any other day those spans
            // leave every mark hidden.
            if (date.isSameDate(new CalendarDate())&&"5".equals(span)) {
                singleSaveMark.setVisibility(View.VISIBLE);
                singleSaveMark.setBackgroundResource(R.drawable.shape_today_not_save_mark);
            } else if (date.isSameDate(new CalendarDate())&&"0".equals(span)) {
                singleSaveMark.setVisibility(View.VISIBLE);
                singleSaveMark.setBackgroundResource(R.drawable.shape_today_not_save_mark);
            } else if ("2".equals(span)||"1".equals(span)) {
                singleSaveMark.setVisibility(View.VISIBLE);
                singleSaveMark.setBackgroundResource(R.drawable.shape_single_save_day_mark);
            }else if("3".equals(span)||"4".equals(span)){
                // 根据前后一天的状态决定连续标记的样式
                if(("3".equals(spanPre)||"4".equals(spanPre))&&("3".equals(spanNext)||"4".equals(spanNext))){
                    // The shape depends on which neighbours are "3" or "4": with span "3",
                    // previous "4" and no next key, the end shape is used; with both neighbours
                    // matching, the middle shape is used.
                    continueSaveMark.setVisibility(View.VISIBLE);
                    continueSaveMark.setBackgroundResource(R.drawable.shape_middle_save_day_mark);
                }else if(("3".equals(spanPre)||"4".equals(spanPre))){
                    continueSaveMark.setVisibility(View.VISIBLE);
                    continueSaveMark.setBackgroundResource(R.drawable.shape_end_save_day_mark);
                }else if(("3".equals(spanNext)||"4".equals(spanNext))){
                    continueSaveMark.setVisibility(View.VISIBLE);
                    continueSaveMark.setBackgroundResource(R.drawable.shape_begin_save_day_mark);
                }else{
                    // A "3" or "4" day with neither neighbour in that group is drawn with the
                    // single mark using the both-save shape, not the continuous mark.
                    singleSaveMark.setVisibility(View.VISIBLE);
                    singleSaveMark.setBackgroundResource(R.drawable.shape_both_save_day_mark);
                }
            }
            // The diary mark is independent of the span branches and needs only the date key to be
            // present.
            if ("1".equals(diary)) {
                publishDiaryMark.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // Each call builds a fresh cell from the same context and layoutResource.
        return new MyDayView(context, layoutResource);
    }
}
