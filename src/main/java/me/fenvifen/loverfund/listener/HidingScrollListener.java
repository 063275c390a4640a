/*
 * Turns vertical scroll deltas into hide and show events for subclasses. Distance builds up only
 * in the direction of the next state change and is compared against a 20 pixel threshold. Each
 * event resets the count and flips the visible flag.
 */
package me.fenvifen.loverfund.listener;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = 20;

    private int scrollDistance = 0;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The test uses distance gathered on earlier calls, so the current dy only counts from the
        // next call. For example, dy 15 then 10 gives a sum of 25, and onHide fires on the third
        // call.
        if (scrollDistance > (SCROLL_THRESHOLD) && visible) {
            onHide();
            visible = false;
            scrollDistance = 0;
        } else if (scrollDistance < (-SCROLL_THRESHOLD) && !visible) {
            onShow();
            visible = true;
            scrollDistance = 0;
        }
        // only accumulate scrolling that moves towards the next state change
        if ((visible && (dy > 0)) || (!visible && (dy < 0))) {
            scrollDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
