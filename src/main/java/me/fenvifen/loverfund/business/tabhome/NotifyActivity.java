/*
 * Shows the user's notifications as a paged list and marks a notice as read when it is tapped.
 * onRefresh asks HomeApi for a page of ten notices on an IO thread. On the main thread it sets the
 * matching empty view and passes the result to the base list's loadSuccess or loadFailed.
 * NotifyViewHolder renders each NotifyDetailBean from mDataList and shows the mark only for unread
 * items. A click sends readNotify, and on success it flips the bean's status and hides the mark if
 * the row still shows that bean.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.core.BaseListActivity;
import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.home.NotifyBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.HomeApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知
 */

public class NotifyActivity extends BaseListActivity {

    @Override
    protected void setUpContentView() {
        setContentView(true, R.layout.common_list, "首页", false);
        setUpTitle("通知", false, "");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(R.layout.item_notify, parent, false);
        return new NotifyViewHolder(itemView);
    }

    @Override
    public void onRefresh(final int type) {
        // Type 1 is a full refresh and restarts at page 1. Any other type sends mCurrentPage as it
        // stands, because nothing in this method advances it.
        if (type == 1) {
            mCurrentPage = 1;
        }
        ApiFactory.getInstance()
                .createService(HomeApi.class)
                .getNotifyList(mCurrentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<NotifyBean>() {
                    @Override
                    public void onSuccess(NotifyBean notifyBean) {
                        onNotifyLoaded(notifyBean);
                    }

                    private void onNotifyLoaded(NotifyBean notifyBean) {
                        // Set before loadSuccess so that after a successful load the empty view
                        // shows the no-notices picture, replacing the error picture a previous
                        // failure may have set.
                        setEmptyView(R.mipmap.empty, getString(R.string.notify_none));
                        // A null body or a missing pagination object is passed on as a null list
                        // instead of being dereferenced.
                        if (notifyBean != null && notifyBean.pagination_d_t_o != null) {
                            loadSuccess(notifyBean.pagination_d_t_o.datas);
                        } else {
                            loadSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String msg, int flag) {
                        setEmptyView(R.mipmap.error, getString(R.string.net_error));
                        loadFailed();
                    }
                });
    }

    class NotifyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.mark)
        View mark;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            NotifyBean.NotifyDetailBean item = (NotifyBean.NotifyDetailBean) mDataList.get(position);
            tvDetail.setText(item.notify_content);
            tvTime.setText(item.gmt_created);
            // Tags the mark with the bean this holder now shows, so the read callback can tell
            // whether the row was recycled.
            mark.setTag(item);
            // Status 0 is unread, so the mark is visible and the row enabled; status 1 hides the
            // mark and disables the row. Any other value matches neither case, so the views keep
            // whatever state the holder's previous binding left.
            switch (item.status) {
                case 0:
                    mark.setVisibility(View.VISIBLE);
                    itemView.setEnabled(true);
                    break;
                case 1:
                    mark.setVisibility(View.INVISIBLE);
                    itemView.setEnabled(false);
            }
        }

        @Override
        public void onItemClick(View view, final int position) {
            super.onItemClick(view, position);
            final NotifyBean.NotifyDetailBean item = (NotifyBean.NotifyDetailBean) mDataList.get(position);
            ApiFactory.getInstance()
                    .createService(HomeApi.class)
                    .readNotify(item.id, item.type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            onMarkRead(jsonElement);
                        }

                        private void onMarkRead(JsonElement jsonElement) {
                            item.status = 1;
                            // Identity check: if the holder has been rebound to another notice
                            // since the click, its tag differs and the mark is left alone. The
                            // bean itself is still updated, so its next bind shows it as read.
                            if (mark.getTag() == item) {
                                mark.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(String msg, int flag) {
                            showToast(msg);
                        }
                    });
        }
    }
}
