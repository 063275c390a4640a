// Stand-in for the ldf calendar: a ViewPager of month pages from a CalendarViewAdapter; page CURRENT_DAY_INDEX is the
// current month.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages by offset months, e.g. -1 to the previous month. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    public int getViewHeight() {
        return viewHeight > 0 ? viewHeight : getHeight();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                viewHeight > 0 ? MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
