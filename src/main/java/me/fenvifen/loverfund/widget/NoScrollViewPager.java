/*
 * A ViewPager whose swiping can be switched off: while noScroll is true it neither intercepts nor
 * handles touches, so they go to its children or parents instead. By default it acts as a plain
 * ViewPager.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch stream with the child views.
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }

}
