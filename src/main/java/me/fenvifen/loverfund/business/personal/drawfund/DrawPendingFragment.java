/*
 * Shows a pull-to-refresh list of withdrawal requests, fetched from the audited-draws service 10
 * at a time with 1 as the third argument. A refresh resets the page counter to 1, and any other
 * load type requests the next page. Each reply sets the empty-view message, then hands the page's
 * rows to the base class. The row holder shows applicant, amount and date, and its detail link
 * opens ApplyDetailActivity with the row's id.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.imageloader.ImageLoaderUtil;
import com.belrovio.widget.pull.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.drawmoney.DrawApplyDetailBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawAuditedDataBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.fragment.BasePullRefreshListFragment;
import me.fenvifen.loverfund.common.manager.JumpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请待处理
 */
public class DrawPendingFragment extends BasePullRefreshListFragment<DrawApplyDetailBean> {

    public static DrawPendingFragment newInstance() {
        return new DrawPendingFragment();
    }

    /**
     * Nothing needs to be prepared here, because the rows use no extra resources.
     */
    @Override
    public void init() {

    }

    @Override
    protected void initData() {
        // The first load is a refresh, so it always starts from page 1.
        onRefresh(1);
    }

    /**
     * Hands the refresh over to the recycler from the base class.
     */
    public void refresh() {
        recycler.refresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_pending, parent, false);

        return new DrawPendingViewHolder(itemView);
    }

    @Override
    public void onRefresh(final int type) {
        // Type 1 means refresh; for any other type the counter keeps the value left by the
        // previous request.
        if (type == 1) {
            mCurrentPage = 1;
        }

        // Post-increment sends the current page and then advances the counter: a refresh sends
        // page 1 and leaves 2 for the next load. The counter also advances when the request fails,
        // so a later load asks for the following page.
        ApiFactory
                .getInstance()
                .createService(DrawMoneyApi.class)
                .getAuditedDraws(mCurrentPage++, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {
                    @Override
                    public void onSuccess(Object o) {
                        showList((DrawAuditedDataBean) o);
                    }

                    private void showList(DrawAuditedDataBean applyBean) {
                        // The empty message is set before the rows are loaded, so it is already in
                        // place if the page turns out to have no rows.
                        setEmptyView(R.mipmap.empty, "没有待处理记录");
                        // A missing body or missing page object is passed on as a null list, the
                        // same as a page with no rows.
                        if (applyBean != null && applyBean.page_mate_account_detail_d_t_o != null) {
                            List<DrawApplyDetailBean> tempList = applyBean.page_mate_account_detail_d_t_o.withdrawal_d_t_o_s;
                            loadSuccess(tempList);
                        } else {
                            loadSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode) {

                        // ApiObserver has shown the server's message. Code 40091 gets the empty
                        // image, every other code the error image, both with the network error text.
                        if (errCode == 40091) {
                            setEmptyView(R.mipmap.empty, getString(R.string.net_error));
                        } else {
                            setEmptyView(R.mipmap.error, getString(R.string.net_error));
                        }
                        loadFailed();
                    }
                });
    }

    /**
     * Inner class, so it can read the fragment's mDataList and getActivity directly.
     */
    class DrawPendingViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_draw)
        TextView tvDraw;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_check_detail)
        TextView tvCheckDetail;

        DrawPendingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The row reads its data by position from the list that loadSuccess filled.
            final DrawApplyDetailBean bean = mDataList.get(position);
            ImageLoaderUtil.getInstance().loadUrl(LoverFundApplication.getInstance(), bean.img_url, ivAvatar);
            // Builds the summary from the applicant name and amount; for example, amount 200 gives
            // a line containing "¥200".
            tvDraw.setText(bean.apply_user_name + "申请¥" + bean.amount + "元基金");
            tvDate.setText(bean.gmt_created);

            // The listener is set again on each bind because holders are reused, so the lambda
            // always captures the bean of the row now shown.
            tvCheckDetail.setOnClickListener(view -> onDetailClick(bean, view));
        }

        private void onDetailClick(DrawApplyDetailBean bean, View view) {
            // Only the id travels in the intent; ApplyDetailActivity fetches the rest itself.
            Intent intent = new Intent(getActivity(), ApplyDetailActivity.class);
            intent.putExtra(ApplyDetailActivity.EXTRA_WITHDRAW_ID, bean.id);
            JumpManager.startActivityWithIntent(getActivity(), intent);
        }
    }
}
