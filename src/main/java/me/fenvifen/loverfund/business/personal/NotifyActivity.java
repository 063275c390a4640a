/*
 * Lists the user's notifications page by page, marks one as read when its row is tapped, and marks
 * all of them from a header action. Paging goes through the base list activity's loadData,
 * loadSuccess and loadFailed, with rows read from mDataList. The read-all action refreshes the
 * list afterwards. Leaving by back or by the up button always reports RESULT_OK to the caller.
 */
package me.fenvifen.loverfund.business.personal;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.home.NotifyBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;

public class NotifyActivity extends BaseListActivity4LoverFund {
    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_notify, "我的消息");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater().inflate(R.layout.item_notify, parent, false);
        NotifyViewHolder notifyViewHolder = new NotifyViewHolder(inflate);
        return notifyViewHolder;
    }

    @Override
    public void loadData(int size) {
        // Size 1 restarts paging at page 1. The page number is then sent and advanced in one step,
        // ten items per page, with the request off the main thread and the callbacks on it.
        if (size == 1) {
            mCurrentPage = 1;
        }
        ApiFactory.getInstance().createService(UserApi.class).getNotificationList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object s) {
                        showNotifies((NotifyBean) s);
                    }

                    public void showNotifies(NotifyBean s) {
                        setEmptyView(R.drawable.message_empty_icon, "没有消息", "您尚未收到消息，请多写日记、多发愿望哦！");
                        // Unlike the bill list, a missing page is never treated as a failure. It
                        // is passed on as a successful load with no items.
                        if (s != null && s.pagination_d_t_o != null) {
                            loadSuccess(s.pagination_d_t_o.datas);
                        } else {
                            loadSuccess(null);
                        }

                    }

                    @Override
                    public void onError(int errorType) {
                        setEmptyView(R.drawable.default_error, getString(R.string.error), "请刷新重试");
                        loadFailed();
                    }
                });
    }

    @OnClick(R.id.tv_read_all)
    public void onClick() {
        ApiFactory.getInstance().createService(UserApi.class).clearNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object s) {
                        onClearSuccess((JsonElement) s);
                    }

                    public void onClearSuccess(JsonElement s) {
                        recycler.refresh();
                    }

                    @Override
                    public void onError(int errorType) {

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
        /**
         * Holds the item last bound to this holder. Because holders are reused while scrolling, a
         * late read callback checks against it before touching the mark.
         */
        private NotifyBean.NotifyDetailBean boundBean;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final int position) {
            final NotifyBean.NotifyDetailBean notifyDetailBean = (NotifyBean.NotifyDetailBean) mDataList.get(position);
            boundBean = notifyDetailBean;
            tvDetail.setText(notifyDetailBean.notify_content);
            tvTime.setText(notifyDetailBean.gmt_created);
            // Status 0 shows the unread mark and keeps the row clickable, while status 1 hides the
            // mark and disables the row. Other values change neither, so the row keeps whatever
            // the item previously bound to this holder left.
            switch (notifyDetailBean.status) {
                case 0:
                    mark.setVisibility(View.VISIBLE);
                    itemView.setEnabled(true);
                    break;
                case 1:
                    mark.setVisibility(View.INVISIBLE);
                    itemView.setEnabled(false);
                    break;
            }
        }

        @Override
        public void onItemClick(View v, final int position) {
            super.onItemClick(v, position);
            // The item is read from mDataList at click time and captured for the callback, which
            // may arrive after the holder has been rebound.
            final NotifyBean.NotifyDetailBean notifyDetailBean = (NotifyBean.NotifyDetailBean) mDataList.get(position);
            ApiFactory.getInstance().createService(UserApi.class).modifyNotification(notifyDetailBean.id, notifyDetailBean.type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(Object s) {
                            onMarkRead((JsonElement) s);
                        }

                        public void onMarkRead(JsonElement s) {
                            // Setting status on the shared list item makes any later rebind show
                            // it as read. The mark is hidden here only if this holder still shows
                            // that same item.
                            notifyDetailBean.status = 1;
                            if (boundBean == notifyDetailBean) {
                                mark.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(int errorType) {

                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button and back both set RESULT_OK before finishing, so the caller sees the same
        // result either way.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
