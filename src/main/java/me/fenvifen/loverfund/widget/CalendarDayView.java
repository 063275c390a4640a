/*
 * One calendar day cell. It inflates a layout holding a date label and a mark image, then lets
 * callers set the date text and choose the mark drawable and text colour from a numeric status.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;

//日历中单个日期的view
public class CalendarDayView extends RelativeLayout{
    private TextView tvDate;
    private ImageView ivMark;
    public CalendarDayView(Context context) {
        this(context,null);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout to this RelativeLayout, so the returned view is this layout
        // and the lookups below search its new children.
        View view = inflate(context, R.layout.widget_calendar_day_view, this);
        tvDate = view.findViewById(R.id.tv_date);
        ivMark = view.findViewById(R.id.view_mark);
    }

    /**
     * 根据状态设置mark显示与date文字颜色
     *
     * @param markType 状态：0 到 5
     */
    public void setMarkBackGround(int markType) {
        // Statuses come in pairs: 0 and 5 get the not-saved mark with light grey text, 1 and 2 the
        // single-saved mark with dark grey, and 3 and 4 the both-saved mark with white text; any
        // other value changes nothing.
        switch (markType){
            case 0:
            case 5:
                ivMark.setImageResource(R.drawable.date_not_save_bg);
                tvDate.setTextColor(Color.parseColor("#D8D8D8"));
                break;
            case 1:
            case 2:
                ivMark.setImageResource(R.drawable.date_single_save_bg);
                tvDate.setTextColor(Color.parseColor("#4A4A4A"));
                break;
            case 3:
            case 4:
                ivMark.setImageResource(R.drawable.date_both_save_bg);
                tvDate.setTextColor(Color.WHITE);
                break;
        }
    }
    /**
     * The colour set here holds until the next call to setMarkBackGround, which sets its own
     * colour.
     */
    public void setDateTextColor(int color){
        tvDate.setTextColor(color);
    }
    public void setDateText(String sDate){
        tvDate.setText(sDate);
    }
}
