/*
 * Shows a read-only contract page that loads the public agreement list and then the user's own
 * contract, and can let the user accept it. setUpView turns the progress bar on, and setUpData
 * asks the presenter for the public agreements. showAgreementList then refreshes the list and asks
 * for the contract, and showContract fills in the amount and description and turns the progress
 * bar off; showError also turns it off. Accepting the contract, or going back, clears the activity
 * stack and opens WXPayEntryActivity.
 */
package me.fenvifen.loverfund.business.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.ToastUtil;
import com.belrovio.widget.pull.DividerItemDecoration;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.bean.contract.ContractDetailBean;
import me.fenvifen.loverfund.bean.contract.PublicAgreementBean;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

/**
 * @function: 个人中心
 */
public class ContractNoEditActivity extends BaseActivity4LoverFund<ContractPresent, ContractModel>
    implements ContractView {

  /** 是否显示接受邀请按钮 */
  public static final String EXTRA_SHOW_ACCEPT_BUTTON = "showAcceptButton";

  @BindView(R.id.tv_money)
  TextView tvMoney;
  @BindView(R.id.recycler_public)
  RecyclerView recyclerPublic;
  @BindView(R.id.tv_addtion)
  TextView tvAddtion;
  @BindView(R.id.bt_accept)
  Button btnAccept;

  /** 默认不显示，由启动Intent传入 */
  private boolean showAcceptButton;

  private ArrayList<ContractDetailBean> agreementList;
  private AgreementAdapter agreementAdapter;
  private ContractBean contractBean;

  @Override
  protected void initEnv() {
    super.initEnv();
    StatusBarCompat.compat(this);

    // If the extra is missing, the flag is false and the accept button stays hidden.
    this.showAcceptButton = getIntent().getBooleanExtra(EXTRA_SHOW_ACCEPT_BUTTON, false);
  }

  @Override
  protected void setUpContentView() {
    setContentViewWithTitle(R.layout.activity_agreement_no_edit, "个人中心");
  }

  @Override
  protected void setUpView() {

    // 显示加载状态
    handProgressbar(true);

    // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
    btnAccept.setVisibility(showAcceptButton ? View.VISIBLE : View.GONE);

    recyclerPublic.setLayoutManager(new LinearLayoutManager(this));
    recyclerPublic.addItemDecoration(
        new DividerItemDecoration(this, R.drawable.list_divider_none));

    // The adapter reads agreementList directly, so later data only needs a notifyDataSetChanged
    // call.
    agreementAdapter = new AgreementAdapter();
    recyclerPublic.setAdapter(agreementAdapter);
  }

  @Override
  protected void setUpData() {
    /* 请求公共协议 */
    mPresenter.requestPublicAgreement();
  }

  @OnClick(R.id.bt_accept)
  public void onViewClicked() {
    /* 请求接受协议 */
    if (contractBean == null) {
      // contractBean is set only in showContract. A tap before the contract arrives, or after its
      // request failed, does nothing instead of dereferencing null.
      return;
    }
    mPresenter.acceptContract(contractBean.user_contract_d_t_o.id);
  }

  @Override
  public void showAgreementList(PublicAgreementBean bean) {
    // The list reference is replaced, not merged, so each response replaces the rows shown.
    agreementList = bean.common_contract_d_t_o_s;
    // The contract is requested only after the agreements arrive, so the two loads run one after
    // the other and the progress bar stays on until the second one ends.
    agreementAdapter.notifyDataSetChanged();

    // 请求个人合同
    mPresenter.requestContract();
  }

  @Override
  public void showError(String msg) {
    ToastUtil.show(this, msg);
    // 隐藏setUpView方法里开启的加载状态
    handProgressbar(false);
  }

  @Override
  public void showContract(ContractBean bean) {
    contractBean = bean;
    // Concatenating with an empty string turns the amount into text, so setText receives a
    // CharSequence.
    tvMoney.setText("" + bean.user_contract_d_t_o.creator_agree_amount);
    tvAddtion.setText(bean.user_contract_d_t_o.contract_desc);

    // 隐藏setUpView方法里开启的加载状态
    handProgressbar(false);
  }

  @Override
  public void onRequestStart() {
  }

  @Override
  public void onRequestFinish() {
  }

  @Override
  public void onAcceptSuccess() {
    showToast("已成功接受邀请");
    // The stack is cleared before WXPayEntryActivity starts, as in beforeBack, but here no action
    // extra is passed.
    ActivityStackManager.getInstance().clear();
    JumpManager.startActivityWithIntent(this, new Intent(this, WXPayEntryActivity.class));
  }

  /**
   * Each row is a plain TextView built in code, white at 14sp, with no layout inflated.
   */
  class AgreementAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView tvItem = new TextView(ContractNoEditActivity.this);
      tvItem.setTextColor(getResources().getColor(R.color.white));
      tvItem.setTextSize(14f);
      return new AgreementHolder(tvItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TextView tvItem = (TextView) holder.itemView;
      // The position is always within range, because getItemCount takes its size from the same
      // list.
      tvItem.setText(agreementList.get(position).contract_desc);
    }

    @Override
    public int getItemCount() {
      // Before the first response agreementList is null, so the list shows zero rows instead of
      // throwing.
      return agreementList == null ? 0 : agreementList.size();
    }
  }

  /**
   * The holder adds nothing of its own; the row's TextView is reached through itemView.
   */
  class AgreementHolder extends RecyclerView.ViewHolder {
    public AgreementHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * 返回前清空页面栈并跳转
   */
  @Override
  protected void beforeBack() {
    ActivityStackManager.getInstance().clear();
    Intent intent = new Intent(this, WXPayEntryActivity.class);
    // Passes action 3, which the accept path does not set.
    intent.putExtra("action", 3);
    JumpManager.startActivityWithIntent(this, intent);
  }

}
