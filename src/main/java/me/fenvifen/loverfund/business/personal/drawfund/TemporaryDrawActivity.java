/*
 * Lets the user withdraw money to a bank card, drawing first on a love fund passed in through the
 * intent and, for any shortfall, on wishes the user picks. On start the screen loads the saved
 * bank card and the account limits from the server, and it reloads the card whenever a
 * bank-card-deleted event arrives. Each edit to the amount clears the picked wishes and re-decides
 * whether more wishes are needed and whether Apply is enabled; picking or removing a wish re-runs
 * that decision. Apply checks the inputs and opens a confirm dialog, then submitDraw splits the
 * amount between the fund and the wishes and posts it. A success screen opened for result closes
 * this screen with RESULT_OK.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.UIUtil;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.CategoryBean;
import me.fenvifen.loverfund.bean.drawmoney.AccountConfigBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.DrawConfirmDialog;
import me.fenvifen.loverfund.event.BankCardDeleteEvent;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.FontUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TemporaryDrawActivity extends BaseActivity4LoverFund {

    private static final int REQUEST_CODE_CARD_SELECT = 202;
    @BindView(R.id.tv_selected_card)
    TextView tvSelectedCard;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_can_draw)
    TextView tvCanDraw;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.ll_wish_container)
    LinearLayout llWishContainer;
    @BindView(R.id.tv_draw_from_wish_tip)
    TextView tvDrawFromWishTip;
    @BindView(R.id.rl_wish_add_container)
    RelativeLayout rlWishAddContainer;
    @BindView(R.id.et_draw_desc)
    EditText etDrawDesc;
    @BindView(R.id.tv_attachment_length_watcher)
    TextView tvAttachmentLengthWatcher;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    /**
     * Love fund balance from the "mate_fund_amount" extra, 0 when absent; it is spent before any
     * wish money.
     */
    private double mateFundAmount;
    private List<CategoryBean> categories;

    /**
     * Card that money is sent to; null means none, and Apply then stops with a toast.
     */
    private BankCardBean selectedCard;
    /**
     * True when the fund alone or the fund plus the picked wish topups reach the typed amount;
     * written by the amount listener and checkWishCoverage.
     */
    private boolean wishCoversDraw;
    /**
     * Server limit on the amount; it stays 0 until loadAccountConfig succeeds, so until then any
     * positive amount counts as too large.
     */
    private double maxWithdraw;
    /**
     * Category sent as the draw type; stays 0 until a category is picked.
     */
    private int type = 0;
    /**
     * Wishes picked to cover the shortfall, in pick order; the last one absorbs the remainder in
     * submitDraw, and its size also sets where new wish rows go in llWishContainer.
     */
    private ArrayList<WishDetailInfoBean> selectedWishes = new ArrayList<>();
    private int REQUEST_CODE_WISH_SELECT = 100;
    private int REQUEST_CODE_APPLY = 111;
    private Disposable cardDeleteDisposable;

    @Override
    protected void initEnv() {
        super.initEnv();
        mateFundAmount = getIntent().getDoubleExtra("mate_fund_amount", 0.0);
        // The events are delivered on the main thread because the handler reloads the card and
        // updates views; the subscription is disposed in onDestroy so it stops once the screen is
        // gone.
        cardDeleteDisposable = RxBus.getInstance()
             .toObservable(BankCardDeleteEvent.class)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(event -> onBankCardDeleted(event));
    }

    private void onBankCardDeleted(BankCardDeleteEvent event) throws Exception {
        // The server is asked again instead of clearing the field, so the card shown is whatever
        // the server now reports, or the "please choose" text if none.
        loadSelectedCard();
    }

    @Override
    protected void onDestroy() {
        if (cardDeleteDisposable != null && !cardDeleteDisposable.isDisposed()) {
            cardDeleteDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_temporary_draw, "临时提现", "");
    }

    @Override
    protected void setUpView() {
        FontUtil.setFont(this, tvRmb);
        FontUtil.setFont(this, etMoney);
        // Keeps a live "n/30" counter of the description length.
        etDrawDesc.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = etDrawDesc.getText()
                                           .toString();
                if (TextUtils.isEmpty(content)) {
                    tvAttachmentLengthWatcher.setText("0/30");
                }
                tvAttachmentLengthWatcher.setText(content.length() + "/30");
            }
        });
        etMoney.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any amount edit drops the picked wishes, because their split was worked out for
                // the old amount. Wish rows sit at child indices 1 to n (see addSelectedWish), so
                // removing n views from index 1 drops exactly those rows.
                llWishContainer.removeViews(1, selectedWishes.size());
                selectedWishes.clear();
                String money = etMoney.getText()
                                      .toString()
                                      .trim();
                // Text that doesn't parse, such as an empty field, leaves mon at 0 and falls into
                // the disabled "not positive" branch.
                double mon = 0;
                try {
                    mon = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (mon > maxWithdraw) {
                    showToast("取现金额不能大于可提现金额");
                    btnApply.setEnabled(false);
                    llWishContainer.setVisibility(View.GONE);
                    tvDrawFromWishTip.setVisibility(View.GONE);
                    wishCoversDraw = false;
                } else {
                    if (mon <= 0) {
                        btnApply.setEnabled(false);
                        llWishContainer.setVisibility(View.GONE);
                        tvDrawFromWishTip.setVisibility(View.GONE);
                        wishCoversDraw = false;
                    } else if (mon > mateFundAmount) {
                        tvDrawFromWishTip.setVisibility(View.VISIBLE);
                        llWishContainer.setVisibility(View.VISIBLE);
                        rlWishAddContainer.setVisibility(View.VISIBLE);
                        btnApply.setEnabled(false);
                        wishCoversDraw = false;
                    } else {
                        // The fund alone covers the amount, so no wishes are needed and Apply is
                        // enabled.
                        wishCoversDraw = true;
                        tvDrawFromWishTip.setVisibility(View.GONE);
                        llWishContainer.setVisibility(View.GONE);
                        btnApply.setEnabled(true);
                    }
                }
            }
        });
        // The tip is built once from the fund balance, which doesn't change while the screen is
        // open.
        tvDrawFromWishTip.setText("优先提取恋爱基金（" + FontUtil.formatPrice(mateFundAmount) + "）元，不足部分将取用愿望金额。");
    }

    @Override
    protected void setUpData() {
        loadSelectedCard();
        loadAccountConfig();
    }

    /**
     * Posts the withdrawal. With no wishes picked the whole amount is charged to the fund; with
     * wishes picked, the fund gives its whole balance and the wishes cover the rest. The progress
     * bar is hidden again by both outcomes, and an error re-enables Apply, which the Apply click
     * disabled.
     */
    private void submitDraw(long id, double money, int type, String drawDesc) {
        handProgressbar(true);
        double mateMoney = 0;
        String wishes = null;
        if (selectedWishes.size() > 0) {// 有选择愿望，则表示恋爱基金不能完全覆盖要提取的金额。格式: [{"user_wish_id": 0,"amount": 0}]
            mateMoney = mateFundAmount;
            // Every wish but the last gives its full topup_amount, and the last takes what is
            // left. Example: amount 500, fund 200, wishes with topups 150 and 300: lastAmount =
            // 500 − 200 − 150 = 150, so the wishes send 150 and 150 and the parts add up to 500.
            double lastAmount = money - mateFundAmount;// 核算最后一个愿望金额。
            for (int i = 0; i < selectedWishes.size(); i++) {
                if (i == selectedWishes.size() - 1) {// 最后一个愿望选择不做减法运算
                } else {
                    lastAmount = lastAmount - selectedWishes.get(i).topup_amount;
                }
            }
            // The array text is built by hand: each object is followed by a comma, then the final
            // comma is cut off and the closing bracket added.
            String userWishs = "[";
            for (int i = 0; i < selectedWishes.size(); i++) {
                WishDetailInfoBean wish = selectedWishes.get(i);
                try {
                    if (i == selectedWishes.size() - 1) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_wish_id", wish.user_wish_id);
                        jsonObject.put("amount", lastAmount);
                        String s = jsonObject.toString();
                        userWishs += s + ",";
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_wish_id", wish.user_wish_id);
                        jsonObject.put("amount", wish.topup_amount);
                        String s = jsonObject.toString();
                        userWishs += s + ",";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            userWishs = userWishs.substring(0, userWishs.length() - 1);
            userWishs += "]";
            wishes = userWishs;
        } else {
            mateMoney = money;
        }

        ApiFactory.getInstance()
                  .createService(DrawMoneyApi.class)
                  .addTemporaryDraw(id, money, type, drawDesc, mateMoney, wishes)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {
                      @Override
                      public void onSuccess(Object obj) {
                          addDraw((JsonElement) obj);
                      }

                      public void addDraw(JsonElement addDrawJson) {
                          handProgressbar(false);
                          // The success screen is opened for result; when it returns RESULT_OK,
                          // onActivityResult closes this screen too.
                          JumpManager.startActivityForResult(TemporaryDrawActivity.this, ApplySuccessActivity.class, REQUEST_CODE_APPLY);
                      }

                      @Override
                      public void onError(int e) {
                          handProgressbar(false);
                          btnApply.setEnabled(true);
                      }
                  });
    }

    private void loadSelectedCard() {
        ApiFactory.getInstance()
                  .createService(DrawMoneyApi.class)
                  .getBankCardInfo()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {
                      @Override
                      public void onSuccess(Object obj) {
                          onBankCardLoaded((BankCardInfoBean) obj);
                      }

                      // Shows only the last four digits of the card number, for example "…6789"
                      // for a nine-digit number; a number shorter than four digits is shown in
                      // full so substring gets no negative index.
                      public void onBankCardLoaded(BankCardInfoBean cardInfoBean) {
                          if (cardInfoBean.user_bank_card != null) {
                              String cardNo = cardInfoBean.user_bank_card.bank_card_no;
                              if (cardNo.length() < 4) {
                                  tvSelectedCard.setText("提现到银行卡 **** " + cardNo);
                              } else {
                                  tvSelectedCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
                              }
                              selectedCard = cardInfoBean.user_bank_card;
                          } else {
                              tvSelectedCard.setText("请选择银行卡");
                              selectedCard = null;
                          }
                      }

                      // A failed load is treated like having no card, so Apply asks the user to
                      // pick one.
                      @Override
                      public void onError(int e) {
                          tvSelectedCard.setText("请选择银行卡");
                          selectedCard = null;
                      }
                  });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press, leave the state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CARD_SELECT) {
                // A card chosen by hand replaces the one from the server and uses the same
                // last-four display.
                selectedCard = data.getParcelableExtra("cardInfo");
                String cardNo = selectedCard.bank_card_no;
                if (cardNo.length() < 4) {
                    tvSelectedCard.setText("提现到银行卡 **** " + cardNo);
                } else {
                    tvSelectedCard.setText("提现到银行卡 **** " + cardNo.substring(cardNo.length() - 4));
                }
            } else if (requestCode == REQUEST_CODE_WISH_SELECT) {
                WishDetailInfoBean wishDetailInfoBean = data.getParcelableExtra("wish_selected");
                // The wish is added to the list before its row is built, because addSelectedWish
                // uses the list size for both the coverage sum and the row position.
                selectedWishes.add(wishDetailInfoBean);
                addSelectedWish(wishDetailInfoBean);
            } else if (requestCode == REQUEST_CODE_APPLY) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Adds a removable row for a wish just appended to selectedWishes and re-checks whether the
     * wishes now cover the amount.
     */
    private void addSelectedWish(WishDetailInfoBean wishDetailInfoBean) {
        // The new wish is already in selectedWishes, so the check counts it.
        checkWishCoverage();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dp2px(this, 55.0F));
        View view = getLayoutInflater().inflate(R.layout.item_wish_selected_temporary, null, false);
        TextView tvWishName = view.findViewById(R.id.tv_wish_name);
        TextView tvRemove = view.findViewById(R.id.tv_remove);
        tvWishName.setText(wishDetailInfoBean.wish_name);
        tvRemove.setOnClickListener(clicked -> removeSelectedWish(wishDetailInfoBean, view, clicked));
        // The new size is n after the append, so the row goes in at index n, right after the
        // earlier rows at 1 to n−1.
        llWishContainer.addView(view, selectedWishes.size(), layoutParams);
    }

    /**
     * Applying is enabled once the love fund plus all chosen topups reach the typed amount.
     */
    private void checkWishCoverage() {
        // Example: fund 200, topups 150 and 300, typed 500: sum is 650, which is at least 500, so
        // Apply is enabled and the add row hidden. With only the 150 wish, 350 < 500 keeps Apply
        // off and the add row shown.
        double sum = mateFundAmount;
        for (int i = 0; i < selectedWishes.size(); i++) {
            sum += selectedWishes.get(i).topup_amount;
        }
        double mon = 0.00;
        String money = etMoney.getText()
                              .toString()
                              .trim();
        // Text that doesn't parse counts as 0, so any sum passes this check.
        try {
            mon = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (sum >= mon) {
            btnApply.setEnabled(true);
            rlWishAddContainer.setVisibility(View.GONE);
            wishCoversDraw = true;
        } else {
            wishCoversDraw = false;
            btnApply.setEnabled(false);
            rlWishAddContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the wish by object, and its row by view, so the rows left keep contiguous indices
     * from 1.
     */
    private void removeSelectedWish(WishDetailInfoBean wishDetailInfoBean, View container, View view) {
        selectedWishes.remove(wishDetailInfoBean);
        llWishContainer.removeView(container);
        // The remaining wishes may no longer cover the amount.
        checkWishCoverage();
    }

    @OnClick({R.id.tv_selected_card, R.id.btn_apply, R.id.tv_service_charge, R.id.rl_wish_add_container, R.id.rl_category})
    public void onClick(View view) {
        KeyBoardUtil.hideSoftKeyboard(TemporaryDrawActivity.this);
        // Every branch runs after the keyboard has been hidden, so the picker and dialogs aren't
        // covered by it.
        switch (view.getId()) {
            case R.id.rl_category:
                KeyBoardUtil.hideSoftKeyboard(TemporaryDrawActivity.this);
                // 条件选择器
                if (categories == null) {
                    categories = new ArrayList<>();
                    String[] label = getResources().getStringArray(R.array.label);
                    for (int i = 0; i < (label.length); i++) {
                        categories.add(new CategoryBean(i, label[i]));
                    }
                }
                // A new picker is built on each tap; only the first-level position is used by
                // onCategoryPicked.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    onCategoryPicked(options1, option2, options3, v);
                }).setSubCalSize(12)
                  .setTextColorCenter(Color.parseColor("#FF4A4A4A"))
                  .isDialog(false)
                  .setContentTextSize(16)
                  .setTitleColor(Color.parseColor("#FF4A4A4A"))
                  .setTitleText("取用类型")
                  .setTitleSize(18)
                  .setCyclic(true, true, true)
                  .build();
                pvOptions.setPicker(categories);
                pvOptions.show();
                break;
            case R.id.rl_wish_add_container:
                Intent intent = new Intent(TemporaryDrawActivity.this, WishSelectedActivity.class);
                // The wishes already picked are passed along so the chooser knows them.
                intent.putParcelableArrayListExtra("wishs_selected", selectedWishes);
                startActivityForResult(intent, REQUEST_CODE_WISH_SELECT);
                break;
            case R.id.tv_service_charge:
                Intent intent2 = new Intent(TemporaryDrawActivity.this, CommonWebActivity.class);
                intent2.putExtra("title", 2);
                JumpManager.startActivityWithIntent(TemporaryDrawActivity.this, intent2);
                break;
            case R.id.tv_selected_card:
                JumpManager.startActivityForResult(this, CardSelectActivity.class, REQUEST_CODE_CARD_SELECT);
                break;

            // Checks card, amount and description in that order and stops at the first missing one
            // with a toast. A lone "." is rejected as well, since it wouldn't parse as a number.
            case R.id.btn_apply:
                if (selectedCard == null) {
                    showToast("请选择到账银行卡");
                    return;
                }
                String money = etMoney.getText()
                                      .toString()
                                      .trim();
                if (TextUtils.isEmpty(money) || ".".equals(money)) {
                    showToast("请输入提现金额");
                    return;
                }
                String drawDesc = etDrawDesc.getText()
                                            .toString()
                                            .trim();
                if (TextUtils.isEmpty(drawDesc)) {
                    showToast("请输入提现说明");
                    return;
                }
                double complete = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
                // Apply is turned off while the confirm dialog is up; cancelling the dialog or a
                // failed submit turns it back on.
                btnApply.setEnabled(false);
                showDrawConfirmDialog(complete, type, drawDesc);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the category chosen at the first picker level as the draw type and shows its text.
     */
    final void onCategoryPicked(int options1, int option2, int options3, View v) {
        type = categories.get(options1).getType();
        tvCategory.setText(categories.get(options1)
                                     .getPickerViewText());
    }

    /**
     * The dialog is given the amount, the fund balance and the picked wishes; confirming calls
     * submitDraw with the current card's id.
     */
    private void showDrawConfirmDialog(double money, int type, String drawDesc) {
        DrawConfirmDialog.newInstance(money, mateFundAmount, selectedWishes)
                         .setOnConfirmClickListener(new DrawConfirmDialog.OnConfirmClickListener() {
                             @Override
                             public void onConfirm() {
                                 submitDraw(selectedCard.id, money, type, drawDesc);
                             }

                             @Override
                             public void onCancel() {
                                 btnApply.setEnabled(true);
                             }
                         })
                         .setMargin(15)
                         .setOutCancel(false)
                         .showDialog(getSupportFragmentManager());
    }

    private void loadAccountConfig() {
        ApiFactory.getInstance()
                  .createService(DrawMoneyApi.class)
                  .getAccountConfig()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiObserver() {

                      @Override
                      public void onSuccess(Object obj) {
                          onAccountConfigLoaded((AccountConfigBean) obj);
                      }

                      public void onAccountConfigLoaded(AccountConfigBean result) {
                          if (result != null && result.account_config_d_t_o != null) {
                              // With free withdrawals left, the count is shown; otherwise the
                              // service fee is shown.
                              if (result.account_config_d_t_o.withdraw_count > 0) {
                                  tvServiceCharge.setText(getString(R.string.free_draw_times, result.account_config_d_t_o.withdraw_count));
                              } else {
                                  tvServiceCharge.setText(getString(R.string.service_charge, result.account_config_d_t_o.service_fee));
                              }
                              // Sets the limit the amount listener checks against; an amount typed
                              // before this arrives was checked against 0.
                              maxWithdraw = result.account_config_d_t_o.max_withdraw;
                              Spanned spanned = Html.fromHtml("<font color='#9b9b9b'>当前可提现金额</font><font color='#6a76fd'> " + FontUtil.formatPrice(maxWithdraw) + "元</font>");
                              tvCanDraw.setText(spanned);
                          }
                      }

                      @Override
                      public void onError(int e) {
                      }
                  });
    }
}
