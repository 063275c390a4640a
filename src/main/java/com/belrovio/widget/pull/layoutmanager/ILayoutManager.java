package com.belrovio.widget.pull.layoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * A layout manager that tells PullRefreshRecycler how far down the list is shown.
 */
public interface ILayoutManager {

    RecyclerView.LayoutManager getLayoutManager();

    int findLastVisiblePosition();
}
