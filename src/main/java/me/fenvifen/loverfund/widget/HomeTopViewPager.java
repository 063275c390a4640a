/*
 * A ViewPager that takes the gesture from its children as soon as a move goes further horizontally
 * than vertically from the down point; otherwise ViewPager's own intercept logic decides.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动距离大于纵向时拦截触摸事件
 */
public class HomeTopViewPager extends ViewPager{
    public HomeTopViewPager(Context context) {
        super(context);
    }

    public HomeTopViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so later move events can be compared against it.
                downX = ev.getX();
                downY = ev.getY();
                flag = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // The comparison uses the down point, not the last move: moving from (0,0) to
                // (30,20) intercepts, while (20,30) does not, and ties go to ViewPager.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)){
                    flag = true;
                }else {
                    flag = super.onInterceptTouchEvent(ev);
                }
                break;
            default:
                flag = super.onInterceptTouchEvent(ev);
                break;
        }
        return flag;
    }
}
