/*
 * Base for pull-to-refresh list screens. onViewCreated finds the PullRefreshRecycler and attaches
 * the adapter, refresh listener, layout manager and divider from overridable hooks. Loading is
 * lazy: initData runs once the view exists and the fragment is visible to the user. The subclass
 * reports each reply to loadSuccess or loadFailed, which update mDataList, the footer state, the
 * empty view and mCurrentPage. ListAdapter asks the fragment for view holders, item count, item
 * types and section headers, so subclasses shape the list by overriding those hooks.
 */
package me.fenvifen.loverfund.common.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrovio.core.base.BaseFragment;
import com.belrovio.util.LogUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.belrovio.widget.pull.PullRefreshRecycler;
import com.belrovio.widget.pull.layoutmanager.ILayoutManager;
import com.belrovio.widget.pull.layoutmanager.MyLinearLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;

/**
 * 下拉刷新的列表界面的基类
 */
public abstract class BasePullRefreshListFragment<T> extends BaseFragment implements
        PullRefreshRecycler.OnRecyclerRefreshListener
{
    protected PullRefreshRecycler recycler;

    /**
     * Set at the end of onViewCreated so setUserVisibleHint, which can arrive before the view
     * exists, does not touch a null recycler.
     */
    private boolean hasViewCreated = false;
    /**
     * Set only in loadSuccess, so after a failed first load the next visible hint triggers
     * initData again.
     */
    private boolean hasLoadData = false;
    protected BaseListAdapter mAdapter;
    protected ArrayList<T> mDataList = new ArrayList<>();
    private BaseAwesomeDialog loadingDialog;
    /**
     * The list requests sent; cleared when the fragment is destroyed, so no reply reaches a
     * detached fragment.
     */
    protected final CompositeDisposable requests = new CompositeDisposable();

    public ArrayList<T> getDataList() {
        return mDataList;
    }

    /**
     * Starts at 1. loadSuccess branches on it, and loadFailed steps it back by one after a failed
     * page beyond the first.
     */
    public int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_base_list, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && hasViewCreated && !hasLoadData)
        {
            handProgressbar(true);
            // loadState is set to 1 before initData so that loadSuccess treats the reply as a
            // fresh load: it enables load-more, clears the list and scrolls to the top.
            recycler.loadState = 1;
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recycler = (PullRefreshRecycler) view.findViewById(R.id.pullRecycler);
        setUpAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        // If the fragment is already visible when its view is created, the first load starts here
        // instead of waiting for a hint.
        if (getUserVisibleHint())
        {
            handProgressbar(true);
            recycler.loadState = 1;
            initData();
        }
        // Subclasses return false from setReFreshEnable to turn off pull-to-refresh; the default
        // keeps it on.
        if (!setReFreshEnable())
        {
            recycler.setRefreshEnabled(false);
        }
        hasViewCreated = true;
    }

    @Override
    public void onDestroy()
    {
        requests.clear();
        super.onDestroy();
    }

    protected boolean setReFreshEnable()
    {
        return true;
    }

    protected abstract void initData();

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent,
                                                    int viewType);

    public void setEmptyView(int res, String text)
    {
        recycler.setEmptyView(res, text);
    }

    public void setEmptyView(int res, String text, String subText)
    {
        recycler.setEmptyView(res, text, subText);
    }

    protected void setUpAdapter()
    {
        mAdapter = new ListAdapter();
    }

    protected ILayoutManager getLayoutManager()
    {
        return new MyLinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new DividerItemDecoration(getContext(),
                R.drawable.widget_list_divider);
    }

    protected int getDataCounts()
    {
        // A null list counts as zero items.
        return mDataList != null ? mDataList.size() : 0;
    }


    /**
     * 两种类型以上的item时使用这个方法
     */
    protected boolean isSectionHeader(int i)
    {
        // The default treats no row as a section header, and getItemType returns 0 for every row,
        // giving a single plain item type.
        return false;
    }

    /**
     * 两种类型以上的item时使用这个方法
     */
    protected int getItemType(int i)
    {
        return 0;
    }

    /**
     * @param data 加载成功
     */
    protected void loadSuccess(List<T> data)
    {
        // Example: mCurrentPage 1 with 5 items disables load-more, sets footer 2, clears, appends
        // 5 and notifies. Page 3 with 4 items and load-more on sets loadState 3 and footer 2, then
        // appends.
        handProgressbar(false);
        hasLoadData = true;
        mAdapter.setLoadMoreFooterState(0);
        recycler.hideEmptyView();
        if (recycler.loadState == 1)
        {
            recycler.setLoadMoreEnabled(true);
            mDataList.clear();
            recycler.scrollToTop();
        }
        // An empty reply on page 1 or 2 clears the list and shows the empty view. Only pages above
        // 2 keep the existing rows.
        if (data == null || data.size() == 0)
        {
            recycler.setLoadState(3);
            if (mCurrentPage > 2)
            {
                if (recycler.loadMoreEnabled)
                {
                    mAdapter.setLoadMoreFooterState(2);
                }
            }
            else
            {
                mAdapter.setLoadMoreFooterState(0);
                recycler.showEmptyView();
                mDataList.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            // A non-empty first page always turns load-more off, even if a full page came back.
            if (mCurrentPage == 1)
            {
                recycler.setLoadMoreEnabled(false);
                mAdapter.setLoadMoreFooterState(2);
                mDataList.clear();
                recycler.scrollToTop();
            }
            else if (data.size() < 10)
            {
                if (recycler.loadMoreEnabled)
                {
                    recycler.setLoadState(3);
                    mAdapter.setLoadMoreFooterState(2);
                }
            }
            mDataList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // Runs after both the empty and the non-empty branch, so every success leaves the recycler
        // ready for the next request.
        recycler.resetLoadState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.d("listpage", getClass().getSimpleName());
    }

    /**
     * 加载失败
     */
    protected void loadFailed()
    {
        handProgressbar(false);
        // Example: a failure on page 3 drops to page 2 and keeps the rows. A failure on page 2
        // drops to 1, then clears the list and disables load-more. Page 1 stays 1 and is cleared.
        if (mCurrentPage > 1)
        {
            mCurrentPage--;
        }
        if (mCurrentPage == 1)
        {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            recycler.setLoadMoreEnabled(false);
            // When a header view exists, the empty view is kept hidden so the header stays
            // visible.
            if (mAdapter.mHeaderView == null)
            {
                recycler.showEmptyView();
            }
        }

        recycler.resetLoadState();
    }

    @Override
    public void handProgressbar(boolean isShow)
    {
        // Skipped once the activity is finished. The dialog is built once, reused, cannot be
        // cancelled by an outside touch and does not dim the screen.
        if (isActivityFinished())
        {
            return;
        }
        if (isShow)
        {
            if (loadingDialog == null)
            {
                loadingDialog = AwesomeDialog.create().setLayoutRes(R.layout.comm_loading).setOutCancel(false).setDimAmount(0);
            }
            loadingDialog.showDialog(getFragmentManager());
        }
        else if (!isShow && loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Non-static inner class, so each adapter calls back into the hooks of its own enclosing
     * fragment.
     */
    public class ListAdapter extends BaseListAdapter
    {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType)
        {
            return getViewHolder(parent, viewType);
        }

        @Override
        protected int getDataCount()
        {
            return getDataCounts();
        }

        @Override
        protected int getDataViewType(int index)
        {
            return getItemType(index);
        }

        @Override
        public boolean isSectionHeader(int position)
        {
            // The qualified call reaches the fragment's hook rather than recursing into this
            // adapter method.
            return BasePullRefreshListFragment.this.isSectionHeader(position);
        }
    }

}
