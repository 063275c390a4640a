/*
 * Shows the user's fund bill as a paged list, one row per transaction, grouped under year-month
 * headers. The base list activity calls getViewHolder to make rows and loadData to fetch pages.
 * Results go back through loadSuccess or loadFailed, and each row reads its item from the shared
 * mDataList.
 */
package me.fenvifen.loverfund.business.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.bill.BillBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.util.ImageLoadUtil;

public class LoverBillActivity extends BaseListActivity4LoverFund {
    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_lover_bill, R.string.lover_bill);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater().inflate(R.layout.item_bill, parent, false);
        BillViewHolder billViewHolder = new BillViewHolder(inflate);
        return billViewHolder;
    }

    @Override
    public void loadData(int size) {
        // A call with 1 restarts paging, so the next request asks for page 1.
        if (size == 1) {
            mCurrentPage = 1;
        }
        // The current page is sent before the counter advances: after a reset this fetches page 1
        // and leaves mCurrentPage at 2, with ten items per page. The request runs on the io
        // scheduler and the callbacks run on the main thread, where the list may be touched.
        ApiFactory.getInstance().createService(DrawMoneyApi.class).getBillList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object s) {
                        showBills((BillBean) s);
                    }

                    public void showBills(BillBean s) {
                        // The empty view is set before either branch, so it is in place whether
                        // the list ends up empty or loading fails.
                        setEmptyView(R.drawable.lover_bill_empty_icon, getString(R.string.bill_none), "您还没有恋爱账单记录，快存下第一笔恋爱基金吧！");
                        if (s == null || s.page_mate_account_detail == null) {
                            // A missing page after earlier pages counts as the end of the data.
                            // With nothing loaded yet it counts as a failure, which shows the
                            // empty view.
                            if (mDataList.size() > 0) {
                                loadSuccess(null);
                            } else {
                                loadFailed();
                            }
                        } else {
                            loadSuccess(s.page_mate_account_detail.mate_account_detail_d_t_o_s);
                        }
                    }

                    @Override
                    public void onError(int errorType) {
                        setEmptyView(R.drawable.default_error, getString(R.string.error), "请刷新重试");
                        loadFailed();
                    }
                });
    }

    class BillViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_fund_detail)
        TextView tvFundDetail;
        @BindView(R.id.tv_kind)
        TextView tvKind;

        public BillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            BillBean.BillDetailBean billBean = (BillBean.BillDetailBean) mDataList.get(position);
            String[] split = billBean.deal_date.split("-");
            // The header shows only on the first row of each month. Row 0 always gets it, and a
            // later row gets it only when its year part or month part differs from the row above.
            // Dates must have at least two dash-separated parts, or the index lookups throw.
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(split[0] + "年" + split[1] + "月");
            } else {
                String[] split1 = ((BillBean.BillDetailBean) mDataList.get(position - 1)).deal_date.split("-");
                if (split[0].equals(split1[0]) && split[1].equals(split1[1])) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(split[0] + "年" + split[1] + "月");
                }
            }

            ImageLoadUtil.loadImage(getApplication(), ivAvatar, billBean.img_url);
            tvDate.setText(billBean.deal_date);
            tvFundDetail.setText(billBean.amount + "");
            tvKind.setText(billBean.account_desc);


        }
    }
}
