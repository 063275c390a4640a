package com.belrovio.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.fenvifen.loverfund.common.base.fragment.BasePullRefreshListFragment;

/**
 * A pull list whose screen loads the data and hands it in. It reports the list's vertical scrolls,
 * and keeps an outer SmartRefreshLayout enabled only while the list is at its top.
 */
public abstract class BaseListFragment<T> extends BasePullRefreshListFragment<T> {
    private OnRecyclerScrollListener scrollListener;
    private SmartRefreshLayout smartRefreshLayout;

    public void setOnRecyclerScrollListener(OnRecyclerScrollListener listener) {
        scrollListener = listener;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout layout) {
        smartRefreshLayout = layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(dy);
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnabled(!list.canScrollVertically(-1));
                }
            }
        });
    }

    /**
     * The first load is a refresh, for a subclass that loads its own pages in onRefresh.
     */
    @Override
    protected void initData() {
        onRefresh(1);
    }

    /**
     * Nothing to load here: the screen loads the list and hands it in.
     */
    @Override
    public void onRefresh(int action) {
    }

    @Override
    public void loadSuccess(List<T> data) {
        super.loadSuccess(data);
    }

    @Override
    public void loadFailed() {
        super.loadFailed();
    }

    public interface OnRecyclerScrollListener {
        void onScrolled(int dy);
    }
}
