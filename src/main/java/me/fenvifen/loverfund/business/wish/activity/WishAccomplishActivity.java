/*
 * Shows a completed wish's summary and lets the user submit a withdrawal request for the saved
 * money to a bank card. initEnv reads the wish bean from the "wish_detail_bean" intent extra and
 * setUpView fills the header from it. setUpData then fires three independent requests, for the
 * withdrawal amount, the current bank card and the fee config, and each updates its own views on
 * the main thread. selectedBankCard is shared state: the bank-card request and the card picker set
 * it, a failed or empty card load clears it, and the accomplish button needs it plus a non-empty
 * message before submitAccomplish runs. A successful submission opens the success screen, whose OK
 * result posts a wish refresh event and closes this screen.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.RxBus;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.AccountConfigBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.personal.drawfund.ApplySuccessActivity;
import me.fenvifen.loverfund.business.personal.drawfund.CardSelectActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.BankCardDeleteEvent;
import me.fenvifen.loverfund.event.MateWishRefreshEvent;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.FontUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成心愿，提现申请页面
 */

public class WishAccomplishActivity extends BaseActivity4LoverFund {

    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tv_wish_title)
    TextView tvWishTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_progress_day)
    TextView tvProgressDay;
    @BindView(R.id.tv_average_save)
    TextView tvAverageSave;
    @BindView(R.id.tv_progress_percentage)
    TextView tvProgressPercentage;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.et_attachment)
    EditText etAttachment;
    @BindView(R.id.tv_attachment_length_watcher)
    TextView tvAttachmentLengthWatcher;
    @BindView(R.id.tv_wish_tip)
    TextView tvWishTip;
    @BindView(R.id.btn_accomplish)
    Button btnAccomplish;
    @BindView(R.id.tv_select_card)
    TextView tvSelectCard;
    @BindView(R.id.rl_top_container)
    RelativeLayout rlTopContainer;
    /**
     * Indexed by wishDetail.category, so the category must be 0 to 4, and the order here must
     * match categoryBackgrounds entry for entry.
     */
    private int[] categoryIcons = new int[]{R.drawable.mate_wish_category_travel_icon,
            R.drawable.mate_wish_category_dating_icon, R.drawable.mate_wish_category_memory_icon, R.drawable.mate_wish_category_shopping_icon,
            R.drawable.mate_wish_category_other_icon};
    /**
     * Parallel to categoryIcons: the same category index picks the card background for the header
     * container.
     */
    private int[] categoryBackgrounds = new int[]{R.drawable.shape_wish_card_travel_bg, R.drawable.shape_wish_card_dating_bg,
            R.drawable.shape_wish_card_memory_bg, R.drawable.shape_wish_card_shopping_bg, R.drawable.shape_wish_card_other_bg};
    @BindView(R.id.tv_draw_tip)
    TextView tvDrawTip;

    private WishDetailInfoBean wishDetail;
    /**
     * Card the withdrawal goes to; null means none is chosen, and onClick then refuses to submit.
     */
    private BankCardBean selectedBankCard;
    /**
     * Kept so onDestroy can dispose the bank-card delete subscription and stop events reaching a
     * destroyed screen.
     */
    private Disposable bankCardDeleteDisposable;

    /**
     * Request code for the card picker, matched in onActivityResult to read the chosen card.
     */
    private int cardSelectRequestCode = 520;//选择卡片回调标志

    private static final int REQUEST_CODE_APPLY_SUCCESS=250;//提现申请提交，成功页面回调标志

    @Override
    protected void initEnv() {
        super.initEnv();
        // May be null if the extra is absent; setUpView and loadWithdrawalAmount then skip all
        // wish-dependent work.
        wishDetail = (WishDetailInfoBean) getIntent().getParcelableExtra("wish_detail_bean");
        //监听删除事件
        bankCardDeleteDisposable = RxBus.getInstance().toObservable(BankCardDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BankCardDeleteEvent>() {
                    @Override
                    public void accept(BankCardDeleteEvent bankCardDeleteEvent) throws Exception {
                        // observeOn(mainThread) delivers the event on the UI thread, so the reload
                        // it triggers may touch views directly.
                        WishAccomplishActivity.this.onBankCardDeleted(bankCardDeleteEvent);
                    }
                });
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_accomplish_wish, "实现愿望", "");
    }

    @Override
    protected void setUpView() {
        // category indexes both drawable arrays, and a value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException; the creation time keeps only the text before the first
        // space of gmt_created.
        if (wishDetail != null) {
            //心愿类型图标
            ivCategory.setImageResource(categoryIcons[wishDetail.category]);
            rlTopContainer.setBackgroundResource(categoryBackgrounds[wishDetail.category]);
            //心愿名称
            tvWishTitle.setText(wishDetail.wish_name);
            //创建时间
            tvCreateTime.setText("建立时间：" + wishDetail.gmt_created.split(" ")[0]);
            //心愿进行天数
            FontUtil.setTwoDigitTextWithFont(WishAccomplishActivity.this, tvProgressDay, wishDetail.ongoing_days);
            FontUtil.setFont(this, tvProgressPercentage);
            // Converts the fraction to a rounded whole percent: 0.876 becomes 87.6 + 0.5 = 88.1,
            // truncated to 88%.
            tvProgressPercentage.setText(((int) (wishDetail.complete_percent * 100 + 0.5)) + "%");
            // Enabled only when user_wish_status is 0 and progress has reached 100%; any other
            // status keeps the button disabled even at full progress.
            if (wishDetail.user_wish_status == 0 && wishDetail.complete_percent >= 1) {
                //心愿进度达到了100%，可以发起完成愿望
                btnAccomplish.setEnabled(true);
                Spanned spanned = Html.fromHtml("<font color='#9b9b9b'>" + "发起提现申请，您的愿望将于</font><font color='#6a76fd'>此金额到账后</font><font color='#9b9b9b'>完成</font>");
                tvWishTip.setText(spanned);
            } else {
                btnAccomplish.setEnabled(false);
                tvWishTip.setText("您的愿望没有完成，暂时不能发起提现...");
            }
            //附加留言字数显示
            etAttachment.addTextChangedListener(new TextChangeListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the raw length, spaces included, against 30; this listener does not
                    // itself cut the input at 30 characters.
                    String input = etAttachment.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        tvAttachmentLengthWatcher.setText("0/30");
                    } else {
                        tvAttachmentLengthWatcher.setText(input.length() + "/30");
                    }
                }
            });

        } else {
            // Without a wish bean there is no wish id or category to submit, so the button stays
            // disabled.
            btnAccomplish.setEnabled(false);
        }
    }

    @Override
    protected void setUpData() {
        // The three requests run concurrently with no ordering; each writes only its own views,
        // and the card request also sets selectedBankCard.
        loadWithdrawalAmount();
        loadBankCard();
        loadDrawConfig();
    }

    /**
     * 加载提现金额
     */
    private void loadWithdrawalAmount() {
        // No wish id to query, so the amount views keep their layout defaults.
        if (wishDetail == null) {
            return;
        }
        ApiFactory.getInstance().createService(WishApi.class)
                .getWithdrawalInfo(wishDetail.user_wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleWithdrawal((JsonElement) o);
                    }

                    // Failure leaves the amount and average views unchanged.
                    @Override
                    public void onError(int errorType) {

                    }

                    public void handleWithdrawal(JsonElement jsonElement) {
                        // Reparses the Gson element with org.json to read withdrawal_amount; a
                        // missing key throws JSONException, caught below, leaving the views
                        // untouched.
                        String jsonStr = jsonElement.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // The daily average divides by ongoing_days floored at 1, so zero days
                            // cannot divide by zero, and 0.004 is added before formatPrice: 100
                            // over 3 days gives 33.333 + 0.004 = 33.337.
                            Double withdrawalAmount = jsonObject.getDouble("withdrawal_amount");
                            //日均存入金额
                            FontUtil.setFontText(WishAccomplishActivity.this, tvAverageSave, FontUtil.formatPrice(withdrawalAmount / Math.max(wishDetail.ongoing_days, 1) + 0.004));
                            //总存入的金额
                            FontUtil.setFontText(WishAccomplishActivity.this, tvAmount, "¥" + FontUtil.formatPrice(withdrawalAmount));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载提现服务费和免费提现次数
     */
    private void loadDrawConfig() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getAccountConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDrawConfig((AccountConfigBean) o);
                    }

                    @Override
                    public void onError(int errorType) {

                    }

                    public void handleDrawConfig(AccountConfigBean bean) {
                        // When the bean or its nested config is missing, tvDrawTip keeps whatever
                        // text it had.
                        if (bean != null && bean.account_config_d_t_o != null) {
                            // Remaining free withdrawals take priority; the service fee text is
                            // shown only when the count is zero or less.
                            if (bean.account_config_d_t_o.withdraw_count > 0) {
                                //免费提现次数
                                tvDrawTip.setText(WishAccomplishActivity.this.getString(R.string.free_draw_times, bean.account_config_d_t_o.withdraw_count));
                            } else {
                                //服务费
                                tvDrawTip.setText(WishAccomplishActivity.this.getString(R.string.service_charge, bean.account_config_d_t_o.service_fee));
                            }
                        }
                    }
                });
    }

    /**
     * 加载银行卡
     */
    private void loadBankCard() {
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getBankCardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleBankCard((BankCardInfoBean) o);
                    }

                    @Override
                    public void onError(int errorType) {
                        // A failed load clears the selection so the button cannot submit until a
                        // card is picked.
                        WishAccomplishActivity.this.tvSelectCard.setText("请选择银行卡");
                        selectedBankCard = null;
                    }

                    public void handleBankCard(BankCardInfoBean bean) {
                        // The response may carry no card, in which case the user is prompted to
                        // choose one.
                        if (bean.user_bank_card != null) {
                            String cardNo = bean.user_bank_card.bank_card_no;
                            // Numbers shorter than 4 digits are shown whole, otherwise only the
                            // last four: "6222001234" shows "**** 1234".
                            if (cardNo.length() < 4) {
                                WishAccomplishActivity.this.tvSelectCard.setText("提现到银行卡 **** " + cardNo);
                            } else {
                                WishAccomplishActivity.this.tvSelectCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
                            }
                            // Its id is what submitAccomplish sends as the target card.
                            selectedBankCard = bean.user_bank_card;
                        } else {
                            WishAccomplishActivity.this.tvSelectCard.setText("请选择银行卡");
                            selectedBankCard = null;
                        }
                    }
                });
    }

    //银行卡删除后重新加载
    final void onBankCardDeleted(BankCardDeleteEvent event) throws Exception {
        // Reloads whichever card the server now reports, so deleting the current card either swaps
        // it or clears selectedBankCard.
        loadBankCard();
    }

    @Override
    protected void onDestroy() {
        if (bankCardDeleteDisposable != null) {
            bankCardDeleteDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_select_card, R.id.tv_draw_tip, R.id.btn_accomplish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_card:
                //选择银行卡
                JumpManager.startActivityForResult(this, CardSelectActivity.class, cardSelectRequestCode);
                break;
            case R.id.tv_draw_tip:
                //提现说明
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", 2);//用于区分标题
                JumpManager.startActivityWithIntent(this, intent);
                break;
            case R.id.btn_accomplish:
                //完成
                if (selectedBankCard == null) {
                    showToast("请选择银行卡");
                } else {
                    String attachment = etAttachment.getText().toString().trim();
                    if (TextUtils.isEmpty(attachment)) {
                        showToast("请输入附加留言");
                    } else {
                        submitAccomplish(attachment);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, keeping the previously selected card.
        if (resultCode == RESULT_OK) {
            if (requestCode == cardSelectRequestCode) {
                // The picker returns the card under "cardInfo", masked the same way as in
                // handleBankCard.
                selectedBankCard = (BankCardBean) data.getParcelableExtra("cardInfo");
                String cardNo = selectedBankCard.bank_card_no;
                //显示银行卡
                if (cardNo.length() < 4) {
                    tvSelectCard.setText("提现到银行卡 **** " + cardNo);
                } else {
                    tvSelectCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
                }
            } else if (requestCode == REQUEST_CODE_APPLY_SUCCESS) {
                //提现成功返回，刷新新的页面
                RxBus.getInstance().post(new MateWishRefreshEvent());
                // Posting before finish lets the wish list refresh as this screen closes.
                finish();
            }
        }
    }

    /**
     * 提交心愿提现申请
     */
    public void submitAccomplish(String comment) {
        // The progress bar stays up until onSuccess or onError hides it.
        handProgressbar(true);
        // Sends the card id, wish id, category and message; wishDetail is read without a null
        // check, and the button is disabled whenever it is null.
        ApiFactory.getInstance().createService(WishApi.class)
                .applyWithdrawal(selectedBankCard.id, wishDetail.user_wish_id, wishDetail.category, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSubmitResult((JsonElement) o);
                    }

                    @Override
                    public void onError(int errorType) {
                        // On failure only the progress bar is hidden, so the user can tap again to
                        // retry.
                        handProgressbar(false);
                    }

                    public void handleSubmitResult(JsonElement jsonElement) {
                        //请求成功，跳转到下一个页面
                        handProgressbar(false);
                        Intent intent = new Intent(WishAccomplishActivity.this, ApplySuccessActivity.class);
                    // The request code lets onActivityResult recognise the return from the success
                    // screen and close this one.
                    startActivityForResult(intent,REQUEST_CODE_APPLY_SUCCESS);
                    }
                });
    }

}
