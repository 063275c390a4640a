/*
 * Draws each string of a week-title array centred in an equal-width column across the top of the
 * view, with a line along the bottom edge. The titles come from a string-array resource at
 * construction time and can be replaced at run time. onMeasure splits the measured width into one
 * column per title and makes the view taller than the TextView measured, and onDraw lays out the
 * titles from that column width.
 */
package com.belrovio.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrovio.R;
import com.belrovio.util.UIUtil;

public class WeekTitle extends TextView {
    private Paint textPaint;
    /**
     * Set only in onMeasure, from the measured width and the number of titles.
     */
    private int columnWidth;
    private int reserved;
    private String[] weekTitles;
    private int measuredHeight;

    public WeekTitle(Context context) {
        super(context);
        init(context);
    }

    public WeekTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public WeekTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getContext().getResources().getColor(R.color.txt_9));
        textPaint.setTextSize(UIUtil.sp2px(context, 12));
        weekTitles = getResources().getStringArray(R.array.week_title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (weekTitles != null) {
            // For example, a width of 700 px with seven titles gives columns of 100 px.
            columnWidth = getMeasuredWidth() / weekTitles.length;
        }
        measuredHeight = getMeasuredHeight();
        // Height grows by UIUtil.dp2px(getContext(), 3) over what TextView measured.
        measuredHeight += UIUtil.dp2px(getContext(), 3);
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (weekTitles != null) {
            for (int i = 0; i < weekTitles.length; i++) {
                final String text = weekTitles[i];
                float textWidth = textPaint.measureText(text);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // The full ascent-to-descent height is used as the baseline y, so the top of each
                // title sits close to the top of the view.
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                float offsetX = columnWidth * i;
                // Half the column minus half the text width, plus the column offset, centres each
                // title in its own column.
                canvas.drawText(text, columnWidth / 2 - textWidth / 2 + offsetX, textHeight, textPaint);
            }
            // The line uses the same paint, so it takes the title colour.
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), textPaint);
        }
    }

    /**
     * 自定义周几显示（非英语可以自定义）
     */
    public void setWeekTitleStrings(String[] weekTitle) {
        // A null array makes onDraw skip the titles and the line. invalidate only redraws, so
        // columnWidth keeps its last measured value until the next measure pass.
        this.weekTitles = weekTitle;
        invalidate();
    }
}
