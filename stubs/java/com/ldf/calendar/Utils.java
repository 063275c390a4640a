// Stand-in for the ldf calendar (SuperCalendar) Utils: the day marks that every day view reads, dp conversion and a
// scroll helper.
package com.ldf.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data;
    }

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves child within duration ms until its top is at y, telling the views that depend on it. */
    public static void scrollTo(CoordinatorLayout parent, RecyclerView child, int y, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(child.getTop(), y).setDuration(duration);
        animator.addUpdateListener(animation -> {
            child.offsetTopAndBottom((int) animation.getAnimatedValue() - child.getTop());
            parent.dispatchDependentViewsChanged(child);
        });
        animator.start();
    }
}
