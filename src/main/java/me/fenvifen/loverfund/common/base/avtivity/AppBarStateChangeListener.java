/*
 * Turns an app bar's vertical offset into one of three states and calls the abstract
 * onStateChanged only when the state differs from the last one seen, so a subclass gets one call
 * per transition instead of one per scrolled pixel.
 */
package me.fenvifen.loverfund.common.base.avtivity;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED);
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED, COLLAPSED, IDLE;
    }
}
