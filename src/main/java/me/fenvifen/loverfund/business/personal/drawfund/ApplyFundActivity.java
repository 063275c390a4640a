/*
 * Collects a withdrawal request (card, amount, purpose tag and description) and posts it through
 * DrawMoneyApi. setUpData starts two independent requests. One fills selectedBankCard and the card
 * label, and the other fills the fee and withdrawable-amount texts. The apply click validates the
 * form, disables the button and calls submitDrawRequest, which either finishes the screen with
 * RESULT_OK or re-enables the button on error. The activity registers with EventBus in initEnv and
 * unregisters in onDestroy, so card-deletion events reach onMessageEvent only between those calls.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.AccountConfigBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardInfoBean;
import me.fenvifen.loverfund.business.common.BigTitleWebActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.BankCardDeleteEvent;
import me.fenvifen.loverfund.util.FontUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Withdrawal form. The selected card is first loaded from the server, then replaced by the card
 * picker's result, and reloaded whenever a BankCardDeleteEvent arrives.
 */
public class ApplyFundActivity extends BaseActivity4LoverFund {

    /**
     * Request code passed to CardSelectActivity and matched in onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int CARD_SELECT_REQUEST_CODE = 202;
    @BindView(R.id.tv_rmb)
    TextView       tvRmb;
    @BindView(R.id.tv_can_draw)
    TextView       tvCanDraw;
    @BindView(R.id.radioGroup)
    RadioGroup     radioGroup;
    @BindView(R.id.et_draw_desc)
    EditText       etDrawDesc;
    @BindView(R.id.btn_apply)
    Button         btnApply;
    @BindView(R.id.tv_selected_card)
    TextView       tvSelectedCard;
    @BindView(R.id.et_money)
    EditText       etMoney;
    @BindView(R.id.tv_service_charge)
    TextView       tvServiceCharge;
    /**
     * Card the withdrawal goes to; null means none is chosen, which blocks submission in onClick.
     */
    private BankCardBean selectedBankCard;

    @Override
    protected void initEnv() {
        super.initEnv();
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_apply_fund, "申请");
    }

    @Override
    protected void setUpView() {
        FontUtil.setFont(this, tvRmb);
        FontUtil.setFont(this, etMoney);
    }

    @Override
    protected void setUpData() {
        // The two loads run concurrently and neither depends on the other, so their callbacks may
        // arrive on the main thread in either order.
        loadSelectedBankCard();
        loadAccountConfig();
    }

    private void submitDrawRequest(long bankCardId, double money, int useCode, String desc) {
        // The amount is sent in two argument positions; work runs on the io scheduler and results
        // return on the main thread so the observers can touch views.
        ApiFactory.getInstance().createService(DrawMoneyApi.class).addTemporaryDraw(bankCardId, money, useCode, desc, money, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleDrawResult((JsonElement) result);
                    }

                    @Override
                    public void onError(int code) {
                        // Re-enables the button that onClick disabled so the user can retry.
                        handProgressbar(false);
                        btnApply.setEnabled(true);
                    }
                });
    }

    private void loadSelectedBankCard() {
        ApiFactory
                .getInstance()
                .createService(DrawMoneyApi.class)
                .getBankCardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleBankCardInfo((BankCardInfoBean) result);
                    }

                    @Override
                    public void onError(int code) {
                        // On failure the label falls back to the choose-a-card prompt and the
                        // selection is cleared, so a stale card cannot be submitted.
                        tvSelectedCard.setText("请选择银行卡");
                        selectedBankCard = null;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, leaves the current
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CARD_SELECT_REQUEST_CODE) {
                selectedBankCard = data.getParcelableExtra("cardInfo");
                String cardNo = selectedBankCard.bank_card_no;
                // Shows only the last four characters, so "123456789" becomes "**** 6789"; numbers
                // shorter than four characters are shown whole.
                if (cardNo.length() < 4) {
                    tvSelectedCard.setText("提现到银行卡 **** " + cardNo);
                } else {
                    tvSelectedCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
                }
            }
        }
    }

    @OnClick({R.id.tv_selected_card, R.id.tv_service_charge, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_card:
                // The picked card comes back through onActivityResult under
                // CARD_SELECT_REQUEST_CODE.
                JumpManager.jumpForResult(this, CardSelectActivity.class, CARD_SELECT_REQUEST_CODE);
                break;

            case R.id.tv_service_charge:
                Intent intent = new Intent(this, BigTitleWebActivity.class);
                intent.putExtra("title", 2);
                JumpManager.startActivityWithIntent(this, intent);
                break;

            case R.id.btn_apply:
                // Checks run in the order card, amount, tag, description; the first failure shows
                // a toast and returns without submitting.
                if (selectedBankCard == null) {
                    showToast("请选择到账银行卡");
                    return;
                }
                String money = etMoney.getText().toString().trim();
                // A lone "." would make Double.parseDouble throw, so it is rejected along with the
                // empty case.
                if (TextUtils.isEmpty(money) || ".".equals(money)) {
                    showToast("请输入提现金额");
                    return;
                }
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // RadioGroup reports -1 when no button is checked.
                if (checkedRadioButtonId == -1) {
                    showToast("请选择标签");
                    return;
                }
                String drawDesc = etDrawDesc.getText().toString().trim();
                if (TextUtils.isEmpty(drawDesc)) {
                    showToast("请输入提现说明");
                    return;
                }
                // The amount is already known to be non-empty here, so this parses it; for example
                // "12.5" becomes 12.5.
                double dpf = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
                int useCode = -1;
                // Maps the checked tag to the code sent to the server: travel 0, dating 1, memory
                // 2, shopping 3, other 4.
                switch (checkedRadioButtonId) {
                    case R.id.rb_travel:
                        useCode = 0;
                        break;
                    case R.id.rb_dating:
                        useCode = 1;
                        break;
                    case R.id.rb_memory:
                        useCode = 2;
                        break;
                    case R.id.rb_shopping:
                        useCode = 3;
                        break;
                    case R.id.rb_other:
                        useCode = 4;
                        break;
                }
                // Disabled before the request so a second tap cannot submit twice; only the error
                // callback re-enables it, because success finishes the activity.
                btnApply.setEnabled(false);
                submitDrawRequest(selectedBankCard.id, dpf, useCode, drawDesc);
                break;
        }
    }

    private void loadAccountConfig() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getAccountConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleAccountConfig((AccountConfigBean) result);
                    }
                });
    }

    private void handleAccountConfig(AccountConfigBean configBean) {
        // A missing bean or missing nested config means none of the texts are updated.
        if (configBean == null || configBean.account_config_d_t_o == null) {
            return;
        }
        // While free withdrawals remain, their count is shown instead of the fee; a withdraw_count
        // of 2 shows the free-times text with 2, and 0 shows the service_fee text.
        if (configBean.account_config_d_t_o.withdraw_count > 0) {
            tvServiceCharge.setText(getString(R.string.free_draw_times, configBean.account_config_d_t_o.withdraw_count));
        } else {
            tvServiceCharge.setText(getString(R.string.service_charge, configBean.account_config_d_t_o.service_fee));
        }
        // max_withdraw is shown whichever branch ran above.
        tvCanDraw.setText(getString(R.string.amount_can_draw, configBean.account_config_d_t_o.max_withdraw));
    }

    private void handleDrawResult(JsonElement jsonElement) {
        // The response body is not read; any success closes the screen and reports RESULT_OK to
        // the caller.
        showToast("申请成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void handleBankCardInfo(BankCardInfoBean cardInfoBean) {
        // A null user_bank_card means no card is on record, so the prompt is shown and the
        // selection is cleared.
        if (cardInfoBean.user_bank_card != null) {
            String cardNo = cardInfoBean.user_bank_card.bank_card_no;
            if (cardNo.length() < 4) {
                tvSelectedCard.setText("提现到银行卡 **** " + cardNo);
            } else {
                tvSelectedCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
            }
            selectedBankCard = cardInfoBean.user_bank_card;
        } else {
            tvSelectedCard.setText("请选择银行卡");
            selectedBankCard = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BankCardDeleteEvent event) {
        // Reloads from the server, because the deleted card may be the one currently selected.
        loadSelectedBankCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
