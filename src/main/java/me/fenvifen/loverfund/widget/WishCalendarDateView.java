/*
 * A calendar day cell that sets its date number and picks a text color and a mark image from a
 * numeric code stored per date in Utils.loadMarkData(). refreshContent applies the style, then the
 * text, then the superclass refresh. copy creates new cells with the same layout.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import java.util.HashMap;

import me.fenvifen.loverfund.R;

/**
 * 时许日历日期视图。
 */
public class WishCalendarDateView extends DayView {

    private TextView dateText;
    private ImageView markView;

    public WishCalendarDateView(Context context, int layoutResource) {
        super(context, layoutResource);

        dateText = (TextView) findViewById(R.id.tv_date);
        markView = (ImageView) findViewById(R.id.view_mark);
    }

    @Override
    public void refreshContent() {
        updateDateStyle(day.getDate(), day.getState());
        updateDayText(day.getDate());
        super.refreshContent();
    }


    private void updateDayText(CalendarDate date) {
        dateText.setText(date.day + "");
    }

    /**
     * Styles the cell from the Utils.loadMarkData() map value parsed as an int.
     */
    private void updateDateStyle(CalendarDate date, State state) {
        HashMap<String, String> states = Utils.loadMarkData();
        // A missing key and a key with a null value both give the grey not-saved look.
        if (states.containsKey(date.toString())) {

            if (states.get(date.toString()) == null) {
                dateText.setTextColor(Color.parseColor("#D8D8D8"));
                markView.setImageResource(R.drawable.date_not_save_bg);
            } else {
                // Integer.parseInt throws NumberFormatException if the stored value is not an
                // integer string.
                switch (Integer.parseInt(states.get(date.toString()))) {
                    // Codes 521 and 522 give dark text on the single-save image; 530 gives white
                    // on the select image; 523 and 524 give white on the both-save image; 525 and
                    // 520 give grey on the not-saved image.
                    case 521:
                    case 522:
                        dateText.setTextColor(Color.parseColor("#4A4A4A"));
                        markView.setImageResource(R.drawable.date_single_save_bg);
                        break;
                    case 530:
                        dateText.setTextColor(Color.WHITE);
                        markView.setImageResource(R.drawable.date_select_bg);
                        break;
                    case 523:
                    case 524:
                        dateText.setTextColor(Color.WHITE);
                        markView.setImageResource(R.drawable.date_both_save_bg);
                        break;

                    case 525:
                    case 520:
                        dateText.setTextColor(Color.parseColor("#D8D8D8"));
                        markView.setImageResource(R.drawable.date_not_save_bg);
                        // A code outside the listed cases matches no branch, so the color and
                        // image from the previous refresh stay in place.
                        break;
                }
            }
        } else {    //其实没有  默认就是 520
            dateText.setTextColor(Color.parseColor("#D8D8D8"));
            markView.setImageResource(R.drawable.date_not_save_bg);
        }
    }

    @Override
    public IDayRenderer copy() {
        // Each call builds a fresh cell from the same context and layoutResource.
        return new WishCalendarDateView(context, layoutResource);
    }
}
