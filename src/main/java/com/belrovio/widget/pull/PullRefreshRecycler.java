/*
 * Wraps a SwipeRefreshLayout around a RecyclerView and an empty view, all inflated from one
 * layout, and drives page loading through loadState. A pull or refresh() sets state 1 and asks the
 * listener for the first page. Scrolling near the end sets state 2, switches the adapter footer to
 * loading and asks for the next page. The caller ends either load with resetLoadState, or calls
 * setLoadState(3) to stop further page loads. setLayoutManager and setAdapter must both be called
 * before the list scrolls, because the scroll check reads both.
 */
package com.belrovio.widget.pull;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovio.R;
import com.belrovio.widget.pull.layoutmanager.ILayoutManager;

/**
 * A list with pull-to-refresh, load-more at the bottom and an empty view. The listener gets
 * onRefresh(1) for a pull or refresh() and onRefresh(2) for the next page. loadState: 0 idle,
 * 1 refreshing, 2 loading more, 3 no more pages (kept by resetLoadState until the next pull).
 */
public class PullRefreshRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;

    public int loadState;
    public boolean loadMoreEnabled = true;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final View emptyView;
    private final ImageView emptyIcon;
    private final TextView emptyText;
    private final TextView emptySubText;
    private ILayoutManager layoutManager;
    private BaseListAdapter adapter;
    private OnRecyclerRefreshListener listener;

    public PullRefreshRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_pull_refresh_recycler, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.pull_list);
        emptyView = findViewById(R.id.pull_empty);
        emptyIcon = (ImageView) findViewById(R.id.pull_empty_icon);
        emptyText = (TextView) findViewById(R.id.pull_empty_text);
        emptySubText = (TextView) findViewById(R.id.pull_empty_sub_text);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll, while idle, enabled and with a listener set,
                // once the last visible position reaches the second-to-last adapter row, footer
                // included. Example: 20 data rows plus a footer make 21 items, so position 19
                // triggers.
                if (dy > 0 && loadState == 0 && loadMoreEnabled && listener != null
                        && layoutManager.findLastVisiblePosition() >= adapter.getItemCount() - 2) {
                    // State 2 is set first so that later scroll events do not ask for the same
                    // page again; resetLoadState returns it to 0.
                    loadState = 2;
                    // Footer state 1 adds a loading row after the data.
                    adapter.setLoadMoreFooterState(1);
                    listener.onRefresh(ACTION_LOAD_MORE);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The wrapper is kept for findLastVisiblePosition; only its inner manager is given to the
     * RecyclerView.
     */
    public void setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * The adapter is kept so that load-more can read its item count and set its footer.
     */
    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setEmptyView(@DrawableRes int icon, String text) {
        setEmptyView(icon, text, null);
    }

    /**
     * icon 0 shows no icon; a null subText no second line.
     */
    public void setEmptyView(@DrawableRes int icon, String text, String subText) {
        emptyIcon.setVisibility(icon == 0 ? GONE : VISIBLE);
        if (icon != 0) {
            emptyIcon.setImageResource(icon);
        }
        emptyText.setText(text);
        emptySubText.setVisibility(subText == null ? GONE : VISIBLE);
        emptySubText.setText(subText);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Callers pass 3 once the last page has arrived, which stops load-more until the next pull.
     * Any other value is stored as given.
     */
    public void setLoadState(int state) {
        loadState = state;
    }

    public int getCurrentState() {
        return loadState;
    }

    /**
     * Ends a refresh or a page load; "no more pages" stays.
     */
    public void resetLoadState() {
        swipeRefreshLayout.setRefreshing(false);
        // State 3 is kept so the list stops asking for more pages. A refresh sets state 1 first,
        // so the reset that follows it returns the state to 0.
        if (loadState != 3) {
            loadState = 0;
        }
    }

    /**
     * Shows the refresh spinner and reloads from the first page.
     */
    public void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Called by the SwipeRefreshLayout on a pull and by refresh(); the listener must be set by
        // then.
        loadState = 1;
        listener.onRefresh(ACTION_PULL_TO_REFRESH);
    }

    public interface OnRecyclerRefreshListener {
        void onRefresh(int action);
    }
}
