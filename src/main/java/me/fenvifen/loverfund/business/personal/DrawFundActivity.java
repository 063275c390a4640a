/*
 * Shows the fund balance and a paged list of withdrawal applications, with unaudited applications
 * kept as partner rows ahead of the user's own records. A page-1 load resets state, fetches the
 * account, then fetches unaudited applications and chains to the audited request, which prepends
 * the stored partner rows. Later pages request audited records only. The row holder relies on
 * partner rows filling the first loverApplies.size() positions of mDataList to choose headers and
 * actions.
 */
package me.fenvifen.loverfund.business.personal;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.DrawApplyDetailBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawAuditedDataBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawUnauditedListBean;
import me.fenvifen.loverfund.bean.drawmoney.MateAccountBean;
import me.fenvifen.loverfund.business.common.BigTitleWebActivity;
import me.fenvifen.loverfund.business.personal.drawfund.ApplyFundActivity;
import me.fenvifen.loverfund.business.personal.drawfund.DrawDetailActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.DrawApplyConfirmDialog;
import me.fenvifen.loverfund.util.FontUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DrawFundActivity extends BaseListActivity4LoverFund {

    /**
     * Request code for the apply screen; onActivityResult reads it as this.requestCode because the
     * parameter has the same name.
     */
    private final int requestCode = 520;

    @BindView(R.id.total_fund)
    TextView totalFund;

    @BindView(R.id.tv_can_not_draw)
    TextView tvCanNotDraw;

    /**
     * Number of partner rows still waiting to be prepended; reset to 0 after the prepend so later
     * pages do not insert them again.
     */
    private int loverApplyCount=0;

    /**
     * Unaudited applications from the latest page-1 load, kept after display because bindData uses
     * its size to locate headers and partner rows.
     */
    private ArrayList<DrawApplyDetailBean> loverApplies = new ArrayList<>();

    /**
     * Indexed directly by each record's status value in bindData, as purposeLabels is by
     * purpose_type.
     */
    private String[] statusNames;

    private String[] purposeLabels;

    @Override
    protected void initEnv() {
        super.initEnv();
        statusNames = getResources().getStringArray(R.array.draw_status);
        purposeLabels = getResources().getStringArray(R.array.label);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_draw_fund, R.string.draw_fund);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        FontUtil.setFont(this, totalFund);
    }

    /**
     * Fetches the account on the io scheduler and updates the balance views on the main thread; an
     * error leaves the previous values on screen.
     */
    private void loadMateAccount() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                  .getMateAccount()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {
                      @Override
                      public void onSuccess(Object result) {
                          showAccount((MateAccountBean) result);
                      }

                      @Override
                      public void onError(int code) {
                      }

                      void showAccount(MateAccountBean result) {
                          // A missing body or account object leaves the views untouched.
                          if (result == null || result.account_d_t_o == null) return;

                          FontUtil.setFontWithPrice(DrawFundActivity.this, totalFund, result.account_d_t_o
                                  .amount);

                          // Formats the not-yet-withdrawable amount with two decimals, for example
                          // 12.5 shows as 12.50.
                          tvCanNotDraw.setText(String.format("%.2f元未满24小时暂不可取", result.account_d_t_o
                                  .un_withdraw_amount));
                      }
                  });
    }

    /**
     * Fills loverApplies and then continues to the audited request whether onSuccess or onError
     * runs, so page 1 still loads when this call fails.
     */
    private void loadUnauditedWithdrawals() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                  .getUnauditedDraws()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {
                      @Override
                      public void onSuccess(Object result) {
                          showUnaudited((DrawUnauditedListBean) result);
                      }

                      @Override
                      public void onError(int code) {
                          loadAuditedWithdrawals();
                      }

                      void showUnaudited(DrawUnauditedListBean result) {
                          if (result != null && result.withdrawal_d_t_o_s != null) {
                              // The list is appended to, relying on loadData having cleared it;
                              // the count tells showAudited how many rows to prepend.
                              loverApplyCount = result.withdrawal_d_t_o_s.size();
                              loverApplies.addAll(result.withdrawal_d_t_o_s);
                          }

                          loadAuditedWithdrawals();
                      }
                  });

    }

    private void loadAuditedWithdrawals() {
        // Post-increment: the request uses the current page and advances the counter, e.g.
        // mCurrentPage 1 sends page 1 and leaves 2 for the next load.
        final int page = mCurrentPage++;
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                  .getAuditedDraws(page, 10, 0)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {
                      @Override
                      public void onSuccess(Object result) {
                          showAudited((DrawAuditedDataBean) result);
                      }

                      @Override
                      public void onError(int code) {
                          // On failure the empty view switches to the error icon and text before
                          // the load is marked failed.
                          setEmptyView(R.drawable.default_error, getString(R.string.error));
                          loadFailed();
                      }

                      void showAudited(DrawAuditedDataBean result) {
                          // Empty-view content is set before the result is checked, so it is in
                          // place whichever branch follows.
                          setEmptyView(R.drawable.draw_fund_empty_icon,
                                       "\u6ca1\u6709\u63d0\u73b0\u8bb0\u5f55",
                                       "\u60a8\u5c1a\u672a\u4ea7\u751f\u63d0\u73b0\uff0c\u8c22\u8c22\u60a8\u7684\u4f7f\u7528\uff01");


                          // With no audited records on page 1, only the partner rows are shown and
                          // paging goes back to page 1. A later empty page adds nothing.
                          if (result == null || result.page_mate_account_detail_d_t_o == null || result.page_mate_account_detail_d_t_o.count <= 0) {
                              if (page > 1) {
                                  loadSuccess(new ArrayList<DrawApplyDetailBean>());
                                  return;
                              }
                              mCurrentPage = 1;
                              // loverApplies may be empty here if the unaudited request failed or
                              // returned no list.
                              loadSuccess(loverApplies);

                              return;
                          }

                          loadSuccess(result.page_mate_account_detail_d_t_o.withdrawal_d_t_o_s);

                          // 伴侣待处理的申请放在列表最前面
                          if (loverApplyCount > 0) {
                              // Inserting straight into mDataList bypasses loadSuccess, so the
                              // adapter is notified by hand; e.g. with 2 partner rows they land at
                              // indices 0 and 1 and the audited rows shift down by 2.
                              mDataList.addAll(0, loverApplies);
                              mAdapter.notifyDataSetChanged();
                              loverApplyCount = 0;
                          }
                      }
                  });
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        loadMateAccount();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_draw, parent, false);
        return new DrawItemViewHolder(view);
    }

    @Override
    public void loadData(int currentPage) {
        // Page 1 means a fresh load: paging, partner rows and count are reset before refetching,
        // so rows from an earlier load do not stay in loverApplies.
        if (currentPage == 1) {
            mCurrentPage = 1;
            loverApplies.clear();
            loverApplyCount = 0;
            loadMateAccount();
            // The unaudited request chains into the audited one itself, so page 1 returns here
            // without calling loadAuditedWithdrawals.
            loadUnauditedWithdrawals();

            return;
        }

        loadAuditedWithdrawals();
    }

    @OnClick({R.id.btn_apply, R.id.tv_can_not_draw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // Started for a result so onActivityResult can reload after a successful
                // application.
                JumpManager.startActivityForResult(this, ApplyFundActivity.class, requestCode);
                break;
            case R.id.tv_can_not_draw:
                Intent intent = new Intent(this, BigTitleWebActivity.class);
                intent.putExtra("title", 2);
                JumpManager.startActivityWithIntent(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the apply screen reloads; the balance is refetched and the list
        // refreshed.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            loadMateAccount();
            recycler.refresh();
        }
    }

    /**
     * Binds one withdrawal row, treating positions below loverApplies.size() as partner rows and
     * the rest as the user's own.
     */
    class DrawItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_user)
        TextView tvUser;

        @BindView(R.id.tv_nick_name)
        TextView tvNickName;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_money)
        TextView tvMoney;

        @BindView(R.id.tv_state)
        TextView tvState;

        @BindView(R.id.tv_deal_with)
        TextView tvDealWith;

        public DrawItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final int position) {
            final DrawApplyDetailBean bean = (DrawApplyDetailBean) mDataList.get(position);

            // Headers appear only on the first row of each group: with 2 partner rows, position 0
            // gets the partner header and position 2 the own header; with none, position 0 equals
            // size 0 and gets the own header.
            if (position == 0 && loverApplies.size() > 0) {
                tvUser.setVisibility(View.VISIBLE);
                tvUser.setText(R.string.lover_apply);
            } else if (position == loverApplies.size()) {
                tvUser.setVisibility(View.VISIBLE);
                tvUser.setText(R.string.self_apply);
            } else {
                tvUser.setVisibility(View.GONE);
            }

            if (position < loverApplies.size()) {
                // Partner rows are disabled and show the deal-with action, which opens the confirm
                // dialog, in place of a status.
                itemView.setEnabled(false);
                tvDealWith.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                tvDealWith.setOnClickListener(view -> showConfirmDialog(bean, view));

                tvNickName.setText(bean.apply_user_name);
            } else {
                itemView.setEnabled(true);
                tvDealWith.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                // status and purpose_type index the arrays loaded in initEnv, so they must be
                // valid indices into them.
                tvState.setText(statusNames[bean.status]);
                // Status 5 gets the first color; every other status gets the second.
                tvState.setTextColor((bean.status == 5) ? Color.parseColor("#D8D8D8")
                                                        : Color.parseColor("#FF5C6F"));

                tvNickName.setText(purposeLabels[bean.purpose_type] + "\u57fa\u91d1");
            }

            tvDate.setText(bean.gmt_created);
            // The amount is printed as received after a currency sign, with no number formatting.
            tvMoney.setText("¥" + bean.amount);
        }

        /**
         * Shows the confirm dialog for a partner application with setOutCancel(false) and margin
         * 15, and refreshes the list from the dialog's after-operate callback.
         */
        final void showConfirmDialog(DrawApplyDetailBean bean, View v) {
            DrawApplyConfirmDialog.newInstanceFromDetail(bean)
                                  .setAfterOperateListener(() -> refreshRecycler())
                                  .setAnimStyle(R.style.dialog_top_down_windowAnimationStyle)
                                  .setOutCancel(false)
                                  .setMargin(15)
                                  .showDialog(getSupportFragmentManager());
        }

        final void refreshRecycler() {
            recycler.refresh();
        }

        @Override
        public void onItemClick(View v, int position) {
            super.onItemClick(v, position);

            DrawApplyDetailBean bean = (DrawApplyDetailBean) mDataList.get(position);

            Intent intent = new Intent(DrawFundActivity.this, DrawDetailActivity.class);
            intent.putExtra("withdrawId", bean.id);
            JumpManager.startActivityWithIntent(DrawFundActivity.this, intent);
        }
    }
}
