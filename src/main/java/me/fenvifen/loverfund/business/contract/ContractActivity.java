/*
 * Contract screen that runs in one of four modes taken from the "option" intent extra: create,
 * modify, agree or edit money. setUpData asks the presenter for the current contract, and
 * showContract switches to create mode when none exists or to modify mode when no mode was passed.
 * The invite button disables itself and calls the presenter. Success callbacks chain into creating
 * an invite code and then a share dialog that posts an invite link through the share SDK. The
 * amount is edited in ContractMoneyEditActivity and comes back through onActivityResult.
 */
package me.fenvifen.loverfund.business.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.util.FontUtil;

public class ContractActivity extends BaseActivity4LoverFund<ContractPresent, ContractModel> implements
    ContractView {
  /**
   * Used both as the request code for the money editor and as the "option" extra that tells the
   * editor to run in edit-only mode.
   */
  private static final int REQUEST_MONEY_EDIT = 520;

  @BindView(R.id.btn_money_edit) Button btnMoneyEdit;
  @BindView(R.id.btn_invite) Button btnInvite;
  @BindView(R.id.tv_contract_desc) TextView tvContractDesc;
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.ll_contract_container)LinearLayout contractContainer;

  private String[] contractTerms;

  /**
   * These values sit near Integer.MAX_VALUE, apart from the -1 that means no mode was passed.
   */
  public static final int OPTION_CREATE = Integer.MAX_VALUE - 1;
  public static final int OPTION_MODIFY = Integer.MAX_VALUE -2;
  public static final int OPTION_AGREE = Integer.MAX_VALUE -3;
  public static final int OPTION_EDIT_MONEY = Integer.MAX_VALUE -4;
  /**
   * Serves as the result code for leaving agree mode and also as the "option" extra sent to the
   * money editor outside edit-money mode.
   */
  public static final int RESULT_BACK = 1314;
  private int option;
  /**
   * Set from the loaded contract's id. It stays 0 until showContract receives a contract.
   */
  private int contractId;

  @Override protected void initEnv() {
    super.initEnv();
    StatusBarCompat.compat(this);
    StatusBarUtil.setTransparent(this);

    contractTerms = getResources().getStringArray(R.array.contract);

    // Defaults to -1 when the extra is missing; showContract later replaces -1 with MODIFY or
    // CREATE.
    option = getIntent().getIntExtra("option", -1);
  }

  @Override protected void setUpContentView() {
    setContentViewWithTitleRes(R.layout.activity_contract, R.string.contract);
    toolbar.getNavigationIcon()
        .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
  }

  @Override protected void setUpView() {
    FontUtil.setFont(this, tvMoney);
    // 增加合同条款
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    for (int i = 0; i < contractTerms.length; i++) {
      if (i == 0) params.topMargin = UIUtil.dp2px(this, 24f);
      else params.topMargin = UIUtil.dp2px(this, 8f);
      TextView contract = (TextView) LayoutInflater.from(this)
          .inflate(R.layout.item_contract, null, false);
      contract.setText(contractTerms[i]);
      contract.setTextSize(11);
      contract.setTextColor(Color.parseColor("#949494"));
      contractContainer.addView(contract, params);
    }

    // Only the button texts and which views are visible depend on the mode. Unknown values,
    // including -1, leave the layout's defaults.
    switch (option) {
      case OPTION_CREATE:
        btnInvite.setText("创建并邀请情侣");
        break;
      case OPTION_MODIFY:
        btnInvite.setText("修改并邀请情侣");
        break;
      case OPTION_AGREE:
        btnInvite.setText("同意契约");
        btnMoneyEdit.setVisibility(View.GONE);
        tvContractDesc.setVisibility(View.GONE);
        break;
      case OPTION_EDIT_MONEY:
        btnMoneyEdit.setText("修改金额");
        btnInvite.setVisibility(View.GONE);
        tvContractDesc.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override protected void setUpData() {
    mPresenter.loadContract();
  }

  @Override protected void onCollapsed() {
    toolbar.getNavigationIcon()
        .setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
  }

  @Override protected void onExpanded() {
    toolbar.getNavigationIcon()
        .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
  }

  /**
   * 分享邀请码到{@code platform}
   */
  final void shareTo(SHARE_MEDIA platform) {
    UMImage thumb = new UMImage(this, R.mipmap.launcher_icon);
    // Without login info, no share is attempted and the user is logged out and sent back to login.
    if (UserManager.getInstance().getLoginInfo() != null) {
      final String code = UserManager.getInstance().getLoginInfo().user.user_token;
      // The link carries the current user's token as a query parameter, for example
      // "<inviteUrl>?user_token=<token>".
      final String shareUrl = Env.getInviteUrl() + "?user_token=" + code;
      UMWeb web = new UMWeb(shareUrl);
      web.setTitle(getString(R.string.contract_and_invite_code));//标题
      web.setThumb(thumb);  //缩略图
      web.setDescription(getString(R.string.contract_desc));//描述
      new ShareAction(ContractActivity.this).setPlatform(platform)//传入平台
          .withMedia(web)
          .setCallback(shareListener)//回调监听器
          .share();
    } else {
      LoginManager.getInstance().logoutAndRestartLogin();
    }
  }

  @OnClick({ R.id.btn_invite, R.id.btn_money_edit }) public void onClick(View v) {
    // The amount shown on screen is parsed. Text that is not a number, such as an empty field,
    // leaves money at 0.
    String moneyString = tvMoney.getText().toString().trim();
    double money = 0;
    try {
      money = Double.parseDouble(moneyString);
    } catch (NumberFormatException e) {
    }

    switch (v.getId()) {
      case R.id.btn_invite:
        // Turned back on by error() or by any button in the share dialog, which stops repeated
        // requests while one is pending.
        btnInvite.setEnabled(false);
        switch (option) {
          case OPTION_MODIFY:
            // The same amount is passed for both amount arguments, with an empty string first.
            mPresenter.modifyContract(contractId, "", money, money);
            break;
          case OPTION_CREATE:
            mPresenter.createContract("", money, money);
            break;
          case OPTION_AGREE:
            mPresenter.confirmContract(contractId);
            break;
          default:
            break;
        }
        break;
      case R.id.btn_money_edit:
        Intent intent = new Intent(ContractActivity.this, ContractMoneyEditActivity.class);
        // In edit-money mode the editor receives only the mode. Otherwise it also gets the current
        // amount, and the mode is RESULT_BACK.
        if (option == OPTION_EDIT_MONEY) intent.putExtra("option", REQUEST_MONEY_EDIT);
        else {
          intent.putExtra("moneyContract", money);
          intent.putExtra("option", RESULT_BACK);
        }
        JumpManager.startActivityForResultWithIntent(this, intent, REQUEST_MONEY_EDIT);
        break;
    }
  }

  @Override public void error(int error) {
    btnInvite.setEnabled(true);
  }

  @Override public void onContractCreated() {
    // Once a contract is created, the next invite press modifies it instead of creating a second
    // one.
    option = OPTION_MODIFY;
    btnInvite.setText(R.string.modify_and_invite);
    mPresenter.loadContract();
    mPresenter.generateInviteCode();
  }

  @Override public void showContract(ContractBean response) {
    // A null response or a missing contract object both count as having no contract yet.
    if (response == null || response.user_contract_d_t_o == null) {
      option = OPTION_CREATE;
      btnInvite.setText(R.string.create_and_invite);
    } else {
      FontUtil.setFontWithPrice(this, tvMoney, response.user_contract_d_t_o.creator_agree_amount);
      contractId = response.user_contract_d_t_o.id;
      // Only the unset -1 is upgraded. A mode passed by the caller, such as AGREE, is kept as it
      // is.
      if (option == -1) {
        option = OPTION_MODIFY;
        btnInvite.setText(R.string.modify_and_invite);
      }
    }
  }

  @Override public void onContractUpdated() {
    mPresenter.generateInviteCode();
  }

  @Override public void onContractConfirmed() {
      setResult(Activity.RESULT_OK);
      finish();
  }

  @Override public void onInviteCodeGenerated() {
    showShareDialog();
  }

  /**
   * All three action views are hidden, so no action can be started after loading fails.
   */
  @Override public void onRequestFailed(int error) {
    btnMoneyEdit.setVisibility(View.GONE);
    btnInvite.setVisibility(View.GONE);
    tvContractDesc.setVisibility(View.GONE);
  }

  /**
   * Touching outside the dialog does not close it, so the invite button is re-enabled only through
   * one of its three buttons.
   */
  private void showShareDialog() {
    AwesomeDialog.create()
        .setLayoutRes(R.layout.dialog_contract_share)
        .setConvertListener(new ViewConvertListener() {
          @Override protected void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
            holder.setOnClickListener(R.id.btn_wechat, view -> shareWeChat(dialog, view));
            holder.setOnClickListener(R.id.btn_qq, view -> shareQQ(dialog, view));
            holder.setOnClickListener(R.id.btn_cancel, view -> cancelShare(dialog, view));
          }

          /**
           * 取消分享
           */
          final void cancelShare(BaseAwesomeDialog dialog, View view) {
            btnInvite.setEnabled(true);
            dialog.dismiss();
          }

          /**
           * 通过微信分享
           */
          final void shareWeChat(BaseAwesomeDialog dialog, View view) {
            shareTo(SHARE_MEDIA.WEIXIN);
            btnInvite.setEnabled(true);
            dialog.dismiss();
          }

          /**
           * 通过QQ分享
           */
          private void shareQQ(BaseAwesomeDialog dialog, View view) {
            shareTo(SHARE_MEDIA.QQ);
            btnInvite.setEnabled(true);
            dialog.dismiss();
          }
        })
        .setShowBottom(true)
        .setOutCancel(false)
        .showDialog(getSupportFragmentManager());
  }

  /**
   * Reports the share outcome as a toast. onError shows the throwable's message.
   */
  private UMShareListener shareListener = new UMShareListener() {
    /**
     * @descrption 分享开始的回调
     */
    @Override public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * @descrption 分享成功的回调
     */
    @Override public void onResult(SHARE_MEDIA platform) {
      showToast("分享成功");
    }

    /**
     * @descrption 分享失败的回调
     */
    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      showToast(t.getMessage());
    }

    /**
     * @descrption 分享取消的回调
     */
    @Override public void onCancel(SHARE_MEDIA platform) {
      showToast("用户取消");
    }
  };

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes every result to the share SDK so its callbacks can complete, before the request code
    // is checked.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MONEY_EDIT) {
      // The editor returns the new amount as a string under "moneySave", and it is displayed as it
      // is, without parsing.
      String money = data.getStringExtra("moneySave");
      FontUtil.setFontText(this, tvMoney, money);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // In agree mode the toolbar home button hides the keyboard and finishes with RESULT_BACK.
    // Every other item goes to the superclass.
    if (itemId == android.R.id.home && option == OPTION_AGREE) {
      KeyBoardUtil.hideKeyboard(this);
      setResult(RESULT_BACK);
      finish();
    } else return super.onOptionsItemSelected(item);
    return true;
  }

  @Override public void onBackPressed() {
    // Only agree mode sets RESULT_BACK. Other modes finish without setting a result here.
    if (option == OPTION_AGREE) {
      setResult(RESULT_BACK);
      finish();
    } else {
      finish();
    }
  }
}
