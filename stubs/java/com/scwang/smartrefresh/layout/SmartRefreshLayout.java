// Stand-in for SmartRefreshLayout 1.x: a vertical layout whose RefreshHeader child shows only while pulling or
// refreshing. Pulling the content down from its top past a threshold, or autoRefresh(), starts a refresh and calls
// the OnRefreshListener; finishRefresh() ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only the header's visibility and its state, moving and finish callbacks change here: the content
 * never moves, and onInitialized and onStartAnimator are never called on the header.
 * SmartRefreshLayout slides the content with the pull and calls both on its header.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (80 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Starts a refresh; the listener is called from the message queue, so one set just after this call is used. */
    @Override
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing) {
            return false;
        }
        setState(RefreshState.Refreshing);
        post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            RefreshHeader header = getHeader();
            if (header != null) {
                header.onFinish(this, true);
            }
            // Goes from RefreshFinish to None at once and ignores the time onFinish returns.
            // SmartRefreshLayout keeps the finish state shown for that many ms before it closes
            // the header.
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RefreshHeader header = getHeader();
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        View content = getChildAt(getChildCount() - 1);
        return isEnabled() && event.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None
                && event.getY() - downY > touchSlop && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        int action = event.getActionMasked();
        if (state == RefreshState.Refreshing) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            setState(pulled >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            RefreshHeader header = getHeader();
            if (header != null) {
                header.onMoving(true, pulled / triggerDistance, (int) pulled, triggerDistance, 2 * triggerDistance);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (state == RefreshState.ReleaseToRefresh) {
                autoRefresh();
            } else {
                setState(RefreshState.None);
            }
        }
        return true;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        RefreshHeader header = getHeader();
        if (header != null && oldState != newState) {
            header.getView().setVisibility(newState == RefreshState.None ? GONE : VISIBLE);
            header.onStateChanged(this, oldState, newState);
        }
    }

    private RefreshHeader getHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                return (RefreshHeader) getChildAt(i);
            }
        }
        return null;
    }
}
