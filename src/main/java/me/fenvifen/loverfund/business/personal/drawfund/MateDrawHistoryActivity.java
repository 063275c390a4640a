/*
 * Shows a paged list of withdrawal applications: the partner's pending applies first, each with a
 * button to handle it, then audited records with their status. A refresh (page 1) clears the
 * pending state and fetches unaudited applies. Whether that fetch succeeds or fails, it chains
 * into the first audited fetch, and handleAuditedList merges both into mDataList. Later pages
 * fetch audited records only. The row holder depends on pendingApplies matching the start of
 * mDataList to pick pending rows and place section headers.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.DrawApplyDetailBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawAuditedDataBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawUnauditedListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.DrawApplyConfirmDialog;

/**
 * 对方提现历史界面
 */
public class MateDrawHistoryActivity extends BaseListActivity4LoverFund {
    /**
     * Status labels indexed directly by a record's status code.
     */
    private String[] drawStatuses;
    /**
     * Purpose labels indexed directly by a record's purpose_type.
     */
    private String[] labels;
    /**
     * Count of pending applies from the current refresh that are not yet merged into mDataList;
     * reset to 0 once merged.
     */
    private int newApplyCount=0;
    /**
     * The partner's unaudited applies. Once merged they fill positions 0 to size-1 of mDataList,
     * so bindData compares positions against this size.
     */
    private ArrayList<DrawApplyDetailBean> pendingApplies=new ArrayList<>();

    @Override
    protected void initEnv() {
        super.initEnv();
        // Both arrays must be loaded before any row binds, since bindData indexes them without
        // bounds checks.
        drawStatuses = getResources().getStringArray(R.array.draw_status);
        labels = getResources().getStringArray(R.array.label);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_mate_draw_history, "提现详情", "");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw, parent, false);
        return new DrawItemViewHolder(view);
    }

    @Override
    public void loadData(int page) {
        // Page 1 clears the pending state, fetches unaudited applies, and that fetch then chains
        // into the audited fetch. Later pages fetch audited records only.
        if (page == 1){
            // Reset so that the audited request chained after the unaudited one asks for page 1.
            mCurrentPage = 1;
            pendingApplies.clear();
            newApplyCount = 0;
            loadUnauditedDraws();
        }
        else loadAuditedDraws();
    }

    private void loadUnauditedDraws(){
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getUnauditedDraws()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {handleUnauditedList((DrawUnauditedListBean) object);}

                    @Override
                    public void onError(int code) {loadAuditedDraws();}
                });
    }

    private void loadAuditedDraws(){
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getAuditedDraws(mCurrentPage++, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        handleAuditedList((DrawAuditedDataBean) object);
                    }

                    @Override
                    public void onError(int code) {
                        // The empty view is switched to an error state before the failure is
                        // reported.
                        setEmptyView(R.drawable.default_error, getString(R.string.error), "请刷新重试");
                        loadFailed();
                    }
                });
    }

    private void handleAuditedList(DrawAuditedDataBean auditedDataBean){
        // Set on every success, replacing an error empty view left by an earlier failure.
        setEmptyView(R.drawable.draw_fund_empty_icon, "没有提现记录", "您尚未产生提现，谢谢您的使用！");

        if (auditedDataBean!=null&&auditedDataBean.page_mate_account_detail_d_t_o !=null
                && auditedDataBean.page_mate_account_detail_d_t_o.count>0){
            loadSuccess(auditedDataBean.page_mate_account_detail_d_t_o.withdrawal_d_t_o_s);
            // pending applies from the partner are listed above the audited ones
            if (newApplyCount>0) {
                // Pending applies are inserted at index 0 after the audited rows load. Resetting
                // newApplyCount lets this happen only once per refresh.
                mDataList.addAll(0, pendingApplies);
                mAdapter.notifyDataSetChanged();
                newApplyCount=0;
            }
        }else if (mCurrentPage > 2) {
            // A later page with no records adds nothing.
            loadSuccess(new ArrayList<DrawApplyDetailBean>());
        }else {
            // No audited records on the first page: the counter is reset and only the pending
            // applies are shown, which may be an empty list.
            mCurrentPage=1;
            loadSuccess(pendingApplies);
        }
    }

    private void handleUnauditedList(DrawUnauditedListBean unauditedListBean){
        if (unauditedListBean!=null) {
            if (unauditedListBean.withdrawal_d_t_o_s!=null) {
                // Appended to the list that loadData cleared, so a refresh never keeps stale
                // pending applies.
                newApplyCount= unauditedListBean.withdrawal_d_t_o_s.size();
                pendingApplies.addAll(unauditedListBean.withdrawal_d_t_o_s);
            }
        }

        // Runs even when the response or its list is null, so the audited fetch always follows.
        loadAuditedDraws();
    }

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

        public DrawItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position){
            DrawApplyDetailBean bean = (DrawApplyDetailBean) mDataList.get(position);

            // The first header goes above row 0 when pending applies exist. The second goes on the
            // first audited row: with 2 pending that is position 2, and with none it is position
            // 0.
            if (position==0&&pendingApplies.size()>0) {
                tvUser.setVisibility(View.VISIBLE);
                tvUser.setText(R.string.lover_apply);
            }else if (position==pendingApplies.size()) {
                tvUser.setVisibility(View.VISIBLE);
                tvUser.setText(R.string.self_apply);
            }else tvUser.setVisibility(View.GONE);

            // Pending rows get the handle button instead of a status and show the applicant's
            // name.
            if (position<pendingApplies.size()) {
                itemView.setEnabled(false);
                tvDealWith.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                // The lambda captures this row's bean, so a recycled holder rebinds it on every
                // bindData.
                tvDealWith.setOnClickListener(v -> showConfirmDialog(bean, v));
                tvNickName.setText(bean.apply_user_name);
            }else {
                itemView.setEnabled(true);
                tvDealWith.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(drawStatuses[bean.status]);
                // Status 5 is shown in grey; every other status is shown in red.
                tvState.setTextColor(bean.status==5?Color.parseColor("#D8D8D8"):Color.parseColor("#FF5C6F"));
                tvNickName.setText(labels[bean.purpose_type] + "基金");
            }

            tvDate.setText(bean.gmt_created);
            tvMoney.setText("¥"+bean.amount);
        }

        final void showConfirmDialog(DrawApplyDetailBean bean, View view){
            DrawApplyConfirmDialog dialog = DrawApplyConfirmDialog.newInstanceFromDetail(bean);
            // When the dialog reports that an operation is done, the list is refreshed so the row
            // reflects the new state.
            dialog.setAfterOperateListener(()->refreshRecycler())
                    .setAnimStyle(R.style.dialog_top_down_windowAnimationStyle)
                    .setOutCancel(false)
                    .setMargin(15)
                    .showDialog(getSupportFragmentManager());
        }

        final void refreshRecycler(){recycler.refresh();}

        @Override
        public void onItemClick(View v, int position) {
            super.onItemClick(v, position);
            DrawApplyDetailBean bean = (DrawApplyDetailBean) mDataList.get(position);
            Intent intent = new Intent(MateDrawHistoryActivity.this, DrawDetailActivity.class);
            // Only the record id is passed, under the key withdrawId.
            intent.putExtra("withdrawId", bean.id);
            JumpManager.startActivityWithIntent(MateDrawHistoryActivity.this, intent);
        }
    }
}
