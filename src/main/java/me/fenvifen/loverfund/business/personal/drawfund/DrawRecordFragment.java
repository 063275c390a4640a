/*
 * Shows a pull-to-refresh list of past withdrawals from the audited-draws service, 10 per page
 * with 0 as the third argument, where DrawPendingFragment passes 1. init loads the status labels,
 * onRefresh fetches pages, and the row holder shows name, date, amount and a status label. A
 * refresh resets the page counter to 1, and other load types continue from the next page.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 取用记录
 */
public class DrawRecordFragment extends BasePullRefreshListFragment<DrawApplyDetailBean> {

    /**
     * Status labels taken from R.array.draw_status, indexed by each row's status value.
     */
    private String[] statusNames;

    public static DrawRecordFragment newInstance() {
        return new DrawRecordFragment();
    }

    @Override
    public void init() {
        // The labels must be loaded before any row is bound, because onBindViewHolder indexes this
        // array.
        statusNames = LoverFundApplication.getInstance().getResources().getStringArray(R.array.draw_status);
    }

    @Override
    protected void initData() {
        // The first load is a refresh, so it starts at page 1.
        onRefresh(1);
    }

    public void refresh() {
        recycler.refresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_record, parent, false);

        return new DrawRecordViewHolder(itemView);
    }

    @Override
    public void onRefresh(final int type) {
        // Only type 1 resets the counter; other types fetch whatever page the counter has reached.
        if (type == 1) {
            mCurrentPage = 1;
        }

        // mCurrentPage++ sends the current page and then advances the counter, so after a refresh
        // page 1 is requested and the next load asks for page 2.
        ApiFactory
                .getInstance()
                .createService(DrawMoneyApi.class)
                .getAuditedDraws(mCurrentPage++, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {
                    @Override
                    public void onSuccess(Object o) {
                        showList((DrawAuditedDataBean) o);
                    }

                    private void showList(DrawAuditedDataBean applyBean) {
                        // Set before loadSuccess so that an empty page already has its message.
                        setEmptyView(R.mipmap.empty, "没有提取记录");
                        // A null body or page object becomes a null list for loadSuccess, the same
                        // as no rows.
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
     * Inner class so that it can read mDataList and statusNames from the fragment.
     */
    class DrawRecordViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_fund_detail)
        TextView tvFundDetail;
        @BindView(R.id.tv_state)
        TextView tvState;

        public DrawRecordViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            final DrawApplyDetailBean bean = mDataList.get(position);
            ImageLoaderUtil.getInstance().loadUrl(LoverFundApplication.getInstance(), bean.img_url, ivAvatar);
            tvNickName.setText(bean.apply_user_name);
            tvDate.setText(bean.gmt_created);
            // The amount is shown with a currency sign and no rounding; 50 becomes "¥50".
            tvFundDetail.setText("¥" + bean.amount);
            // status is used directly as an index, so it must be 0-based and smaller than the
            // length of R.array.draw_status; a status of 1 shows the second label.
            tvState.setText(statusNames[bean.status]);
        }
    }
}
