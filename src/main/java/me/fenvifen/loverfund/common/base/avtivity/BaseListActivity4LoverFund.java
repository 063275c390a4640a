/*
 * Base for screens that show a paged list in a PullRefreshRecycler. setUpView wires the recycler
 * to an inner adapter, whose rows come from mDataList and whose holders and types come from
 * getViewHolder and getItemType. setUpData marks a refresh and asks for page 1. Each reply goes to
 * loadSuccess, which merges the page into mDataList and decides when loading more ends, or to
 * loadFailed, which rolls mCurrentPage back.
 */
package me.fenvifen.loverfund.common.base.avtivity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.belrovio.widget.pull.PullRefreshRecycler;
import com.belrovio.widget.pull.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;

/**
 * A screen whose layout holds a PullRefreshRecycler with id pullRecycler. The first load, a pull
 * and the next page all call loadData (1 on the first load and a pull); subclasses send
 * mCurrentPage++ and hand the page to loadSuccess or report loadFailed.
 */
public abstract class BaseListActivity4LoverFund extends BaseActivity4LoverFund
        implements PullRefreshRecycler.OnRecyclerRefreshListener {
    protected PullRefreshRecycler recycler;
    protected BaseListAdapter mAdapter;
    /**
     * Untyped list shared with subclass view holders, which cast each item to their own bean.
     */
    protected ArrayList mDataList = new ArrayList();
    /**
     * The next page to request. Subclasses advance it as they send, so once page n has gone out it
     * holds n+1.
     */
    public int mCurrentPage = 1;

    @Override
    protected void setUpView() {
        recycler = (PullRefreshRecycler) findViewById(R.id.pullRecycler);
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(new MyLinearLayoutManager(this));
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        recycler.setRefreshEnabled(setReFreshEnable());
        recycler.setLoadMoreEnabled(setLoadMoreEnable());
    }

    @Override
    protected void setUpData() {
        // loadState 1 makes the first reply take loadSuccess's refresh path and replace the list.
        recycler.loadState = 1;
        loadData(1);
    }

    @Override
    public void onRefresh(int action) {
        loadData(action);
    }

    public void loadData(int page) {
    }

    public void onItemClick(int position) {
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.widget_list_divider);
    }

    protected boolean setReFreshEnable() {
        return true;
    }

    protected boolean setLoadMoreEnable() {
        return true;
    }

    protected int getItemType(int position) {
        return 0;
    }

    public void setEmptyView(int res, String text) {
        recycler.setEmptyView(res, text);
    }

    public void setEmptyView(int res, String text, String subText) {
        recycler.setEmptyView(res, text, subText);
    }

    /**
     * As in BasePullRefreshListFragment: a refresh replaces the list; an empty first page shows the
     * empty view, a short or empty later page ends loading more.
     */
    protected void loadSuccess(List data) {
        handProgressbar(false);
        mAdapter.setLoadMoreFooterState(0);
        recycler.hideEmptyView();
        // On a refresh, load more is re-enabled from the hook, since an earlier empty or short
        // page may have turned it off, and the old rows are dropped.
        if (recycler.loadState == 1) {
            recycler.setLoadMoreEnabled(setLoadMoreEnable());
            mDataList.clear();
            recycler.scrollToTop();
        }
        if (data == null || data.size() == 0) {
            recycler.setLoadState(3);
            // mCurrentPage has already been advanced, so a value above 2 means the empty reply was
            // for page 2 or later: the rows stay and the footer marks the end. An empty page 1
            // leaves mCurrentPage at 2 and shows the empty view instead.
            if (mCurrentPage > 2) {
                if (recycler.loadMoreEnabled) {
                    mAdapter.setLoadMoreFooterState(2);
                }
            } else {
                recycler.showEmptyView();
                mDataList.clear();
            }
        } else {
            // Reached only when mCurrentPage was not advanced; such a list comes in one request,
            // so load more is turned off.
            if (mCurrentPage == 1) {
                recycler.setLoadMoreEnabled(false);
                mAdapter.setLoadMoreFooterState(2);
                mDataList.clear();
                recycler.scrollToTop();
            } else if (data.size() < 10 && recycler.loadMoreEnabled) {
                recycler.setLoadState(3);
                mAdapter.setLoadMoreFooterState(2);
            }
            mDataList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        recycler.resetLoadState();
    }

    protected void loadFailed() {
        handProgressbar(false);
        // Undoes the advance for the failed request. A failed first load goes from 2 to 1 and
        // falls into the empty-view branch. A failed page 3 goes from 4 to 3 and keeps the rows,
        // and the retry asks for page 3 again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        if (mCurrentPage == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            recycler.setLoadMoreEnabled(false);
            recycler.showEmptyView();
        }
        recycler.resetLoadState();
    }

    /**
     * Feeds the recycler from the activity: rows from mDataList, holders and view types from the
     * activity's hooks.
     */
    private class ListAdapter extends BaseListAdapter {
        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(parent, viewType);
        }

        @Override
        protected int getDataCount() {
            return mDataList.size();
        }

        @Override
        protected int getDataViewType(int position) {
            return getItemType(position);
        }
    }
}
