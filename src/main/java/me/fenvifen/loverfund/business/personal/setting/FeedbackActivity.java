/*
 * Lets the user send a suggestion and pages through the ones already sent. The base class calls
 * loadData for the first load, a pull and each next page. loadData fetches ten items for
 * mCurrentPage, advances it, and hands the page to loadSuccess, or on error to loadFailed, which
 * steps the page back. The title bar's right button submits the field's trimmed text. Once the
 * server accepts it, the field is cleared and the list refreshed.
 */
package me.fenvifen.loverfund.business.personal.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.FeedBackListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;

/**
 * 意见反馈: sends a suggestion (right button) and lists the user's earlier ones, 10 per page.
 */
public class FeedbackActivity extends BaseListActivity4LoverFund {
    /**
     * Indexed by an item's status, so status 0, 1 and 2 pick these three labels in order.
     */
    private static final String[] STATUS = {"待处理", "已采纳", "已拒绝"};
    private EditText etFeedback;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_feedback, "意见反馈", "提交");
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        etFeedback = (EditText) findViewById(R.id.et_feedback);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(getLayoutInflater().inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void loadData(int page) {
        if (page == 1) {
            // Page 1 restarts paging, so a pull asks for page 1 again however far the list had
            // been scrolled.
            mCurrentPage = 1;
        }
        // The post-increment sends the current page and leaves mCurrentPage one ahead. The first
        // load sends 1 and leaves 2, which loadSuccess reads to tell a first page from a later
        // one.
        ApiFactory.getInstance().createService(UserApi.class).getFeedbackList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<FeedBackListBean>() {
                    @Override
                    public void onSuccess(FeedBackListBean bean) {
                        // Set before loadSuccess so that an empty first page shows this message,
                        // not the error text left by an earlier failure.
                        setEmptyView(R.drawable.message_empty_icon, "没有反馈", "有什么想说的，写下来告诉我们吧！");
                        // A reply without pagination counts as an empty page.
                        loadSuccess(bean.pagination_d_t_o == null ? null : bean.pagination_d_t_o.datas);
                    }

                    @Override
                    public void onError(int code) {
                        setEmptyView(R.drawable.default_error, getString(R.string.error), "请刷新重试");
                        // loadFailed steps mCurrentPage back, so the next attempt asks for the
                        // same page.
                        loadFailed();
                    }
                });
    }

    @Override
    protected void onRightClick() {
        // No onError is given here: a rejected submit gets only ApiObserver's toast, and the text
        // stays in the field.
        ApiFactory.getInstance().createService(UserApi.class).submitSuggestion(etFeedback.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        showToast("感谢你的反馈");
                        etFeedback.setText("");
                        recycler.refresh();
                    }
                });
    }

    class FeedbackViewHolder extends BaseViewHolder {
        private final TextView tvContent;
        private final TextView tvTime;
        private final TextView tvState;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void bindData(int position) {
            FeedBackListBean.FeedBackListItemDetailBean bean = (FeedBackListBean.FeedBackListItemDetailBean) mDataList.get(position);
            tvContent.setText(bean.suggestion);
            tvTime.setText(bean.gmt_created);
            tvState.setText(STATUS[bean.status]);
        }
    }
}
