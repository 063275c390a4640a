/*
 * Loads one withdrawal by the id from the launching intent and fills a two-stage progress view:
 * partner review and then bank processing. initEnv reads the id and two label arrays, and
 * setUpData's callback uses them. The callback maps withdraw.status to icons, colours and texts.
 * Amount, purpose, apply time and description are set whenever the response holds a withdrawal.
 * The stage views change only when its audit list has entries.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.DrawApplyDetailBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawDetailBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.util.FontUtil;

/**
 * 提现详情页面
 */
public class DrawDetailActivity extends BaseActivity4LoverFund {
    @BindView(R.id.iv_lover_status_icon)
    ImageView ivLoverStatusIcon;
    @BindView(R.id.tv_lover_audit_status)
    TextView tvLoverAuditStatus;
    @BindView(R.id.tv_lover_audit_status_time)
    TextView tvLoverAuditStatusTime;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.iv_bank_status_icon)
    ImageView ivBankStatusIcon;
    @BindView(R.id.tv_bank_status_time)
    TextView tvBankStatusTime;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_draw_money)
    TextView tvDrawMoney;
    @BindView(R.id.tv_draw_type)
    TextView tvDrawType;
    @BindView(R.id.tv_apply_desc)
    TextView tvApplyDesc;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.bank_status_container)
    LinearLayout bankStatusContainer;
    /**
     * When the intent carries no withdrawId this is -1, and that value is still sent in the detail
     * request.
     */
    private long withdrawId;
    /**
     * withdraw.purpose_type indexes this array directly.
     */
    private String[] purposeLabels;
    /**
     * This array is read only for statuses 0 and 2, indexed by the status value.
     */
    private String[] statusLabels;

    @Override
    protected void initEnv() {
        super.initEnv();
        withdrawId = getIntent().getLongExtra("withdrawId",-1);
        purposeLabels = getResources().getStringArray(R.array.label);
        statusLabels = getResources().getStringArray(R.array.draw_status);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithRightText(R.layout.activity_draw_detail, R.string.draw_detail,R.string.none);
    }

    @Override
    protected void setUpView() {
        // The spinner stays until the detail request ends, whether it succeeds or fails.
        handProgressbar(true);
    }

    @Override
    protected void setUpData() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class).getDrawDetail(withdrawId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(Object bean) {
                        bindDetail((DrawDetailBean)bean);
                    }

                    public void bindDetail(DrawDetailBean bean) {
                        if(bean!=null&&bean.withdraw!=null){
                            FontUtil.setFontText(DrawDetailActivity.this,tvDrawMoney, "¥" + bean.withdraw.amount);
                            tvDrawType.setText(purposeLabels[bean.withdraw.purpose_type]+"基金");
                            // Everything up to and including the first '-' is dropped, so
                            // "YYYY-MM-DD hh:mm" shows as "MM-DD hh:mm". With no '-', indexOf
                            // returns -1 and the whole string is kept.
                            tvApplyTime.setText(bean.withdraw.gmt_created.substring(bean.withdraw.gmt_created.indexOf("-")+1));
                            ArrayList<DrawApplyDetailBean> withdrawal_audit_d_t_o_s= bean.withdraw.withdrawal_audit_d_t_o_s;
                            // When there are no audit records, both stages keep the values from
                            // the layout.
                            if(withdrawal_audit_d_t_o_s!=null&&withdrawal_audit_d_t_o_s.size()>0){
                                // Status 0 means partner review is still pending, so there is no
                                // stage time to show.
                                if(bean.withdraw.status==0){/* 待审核*/
                                    tvLoverAuditStatus.setTextColor(Color.parseColor("#9B9B9B"));
                                    ivLoverStatusIcon.setImageResource(R.drawable.draw_process_proceeding);
                                    tvLoverAuditStatus.setText(statusLabels[bean.withdraw.status]);
                                    tvLoverAuditStatusTime.setVisibility(View.GONE);
                                }else if(bean.withdraw.status==2){/* 恋爱驳回*/
                                    tvLoverAuditStatus.setTextColor(Color.parseColor("#FF88A4"));
                                    ivLoverStatusIcon.setImageResource(R.drawable.draw_process_deny);
                                    tvLoverAuditStatus.setText(statusLabels[bean.withdraw.status]);
                                    DrawApplyDetailBean drawApplyDetailBean = withdrawal_audit_d_t_o_s.get(withdrawal_audit_d_t_o_s.size() - 1);
                                    tvLoverAuditStatusTime.setText(drawApplyDetailBean.gmt_created.substring(drawApplyDetailBean.gmt_created.indexOf("-")+1));
                                }else{
                                    // The partner approval time comes from the second-to-last
                                    // record. With 3 records that is index 1, and with a single
                                    // record the size minus 2 would be -1, so it falls back to
                                    // index 0.
                                    int index = withdrawal_audit_d_t_o_s.size() - 2 == -1 ? 0 : withdrawal_audit_d_t_o_s.size() - 2;
                                    DrawApplyDetailBean drawApplyDetailBean1 = withdrawal_audit_d_t_o_s.get(index);/* 恋爱经过*/
                                    tvLoverAuditStatusTime.setText(drawApplyDetailBean1.gmt_created.substring(drawApplyDetailBean1.gmt_created.indexOf("-")+1));
                                    bankStatusContainer.setVisibility(View.VISIBLE);
                                    ivLoverStatusIcon.setImageResource(R.drawable.draw_process_done);
                                    tvLoverAuditStatus.setText("伴侣通过");
                                    // The last record supplies the bank stage time, and its
                                    // audit_desc becomes the tip text.
                                    DrawApplyDetailBean drawApplyDetailBean = withdrawal_audit_d_t_o_s.get(withdrawal_audit_d_t_o_s.size() - 1);
                                    tvBankStatusTime.setText(drawApplyDetailBean.gmt_created.substring(drawApplyDetailBean.gmt_created.indexOf("-")+1));
                                    tvTip.setText(drawApplyDetailBean.audit_desc);
                                    // Statuses 1 and 3 show bank processing and hide the time.
                                    // Statuses 4 and 6 show failure. Any other value shows
                                    // success.
                                    if(bean.withdraw.status==1||bean.withdraw.status==3){
                                        tvBankStatus.setTextColor(Color.parseColor("#9B9B9B"));
                                        ivBankStatusIcon.setImageResource(R.drawable.draw_process_proceeding);
                                        tvBankStatus.setText("银行处理中");
                                        tvBankStatusTime.setVisibility(View.GONE);
                                    }else if(bean.withdraw.status==4||bean.withdraw.status==6){
                                        tvBankStatus.setTextColor(Color.parseColor("#FF88A4"));
                                        ivBankStatusIcon.setImageResource(R.drawable.draw_process_deny);
                                        tvBankStatus.setText("银行处理失败");
                                        // The tip text is set for every status past partner
                                        // review, but this branch is the only one here that makes
                                        // it visible.
                                        tvTip.setVisibility(View.VISIBLE);
                                    }else{
                                        ivBankStatusIcon.setImageResource(R.drawable.draw_process_done);
                                        tvBankStatus.setText("银行处理成功");
                                    }
                                }
                            }
                            // The apply description is set even when the withdrawal has no audit
                            // records.
                            tvApplyDesc.setText(bean.withdraw.apply_desc);
                        }
                        // The spinner is hidden for any successful response, including one without
                        // a withdrawal.
                        handProgressbar(false);
                    }

                    @Override
                    public void onError(int e) {
                        // On failure only the spinner goes away, and every field keeps its layout
                        // value.
                        handProgressbar(false);
                    }
                });
    }
}
