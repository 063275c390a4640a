/*
 * Lets the user pick a contract amount from preset values or type a custom one, shows the monthly
 * total (amount times 60) with a tip popup, then hands the amount back or saves it. The option
 * extra chooses the flow. CREATE sets up the views at once and returns the amount as a result
 * string. Any other value first loads the current amount from getContractChanges, then saves
 * through changeContract after a confirm dialog. selectedIndex, where 4 means custom entry, is the
 * state the selector, keyboard listener, popup and save button all read.
 */
package me.fenvifen.loverfund.business.contract;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.StatusBarCompat;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.widget.DragSelectView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择或输入契约金额
 */
public class ContractMoneyEditActivity extends BaseActivity4LoverFund {

  /**
   * Preset amounts as strings, indexed like the selector positions, and parsed with
   * Double.parseDouble wherever a number is needed.
   */
  private String[] moneyValues;
  private String[] moneyTips;

  /**
   * Current selector position; 4 is custom input, and the popup and save logic branch on it.
   */
  private int selectedIndex = 1;

  private double contractAmount;

  public static final String EXTRA_MONEY_CONTRACT = "moneyContract";
  public static final String EXTRA_MONEY_SAVE = "moneySave";
  public static final String EXTRA_OPTION = "option";
  /**
   * Only CREATE is ever compared against, so MODIFY and the missing-extra default of -1 both take
   * the server-loading path.
   */
  public static final int CREATE = 1314;
  public static final int MODIFY = 520;

  private int optionMode;

  @BindView(R.id.moneys_container) LinearLayout moneysContainer;
  @BindView(R.id.money_selected_view) DragSelectView moneySelectedView;
  @BindView(R.id.iv_money_selected_index) ImageView ivMoneySelectedIndex;
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.et_money) EditText etMoney;
  @BindView(R.id.main_content) LinearLayout mainContent;
  @BindView(R.id.tv_month_money) TextView tvMonthMoney;
  @BindView(R.id.btn_save) ImageButton btnSave;
  private PopupWindow tipPopupWindow;

  @Override protected void initEnv() {
    super.initEnv();
    StatusBarCompat.compat(this);
    moneyValues = getResources().getStringArray(R.array.moneys);
    moneyTips = getResources().getStringArray(R.array.money_tips);
    double defaultDragAt = 13.14;
    // Starting amount, overwritten from the server in the non-CREATE path; without the extra it is
    // 13.14.
    contractAmount = getIntent().getDoubleExtra(EXTRA_MONEY_CONTRACT, defaultDragAt);
    optionMode = getIntent().getIntExtra(EXTRA_OPTION, -1);
  }

  @Override protected void setUpContentView() {
    setContentViewWithTitleRes(R.layout.activity_contract_money_edit, R.string.contract);
  }

  @Override protected void setUpView() {
    if (optionMode == CREATE) {
      initViews();
    } else {
      // Loads the stored amount first. On a JSON parse failure or a request error the intent
      // amount is kept and initViews still runs, so the screen is set up in every outcome.
      ApiFactory.getInstance().createService(UserApi.class)
          .getContractChanges()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiObserver() {
            @Override public void onSuccess(Object o) {
              onResult((JsonElement) o);
            }

            void onResult(JsonElement o) {
              String s = o.toString();
              try {
                JSONObject jsonObject = new JSONObject(s);
                contractAmount = jsonObject.getDouble("contract_amount");
              } catch (JSONException e) {
                e.printStackTrace();
              }
              initViews();
            }

            @Override public void onError(int i) {
              initViews();
            }
          });
    }
  }

  private void initViews() {
    FontUtil.setFont(this, tvMoney);
    FontUtil.setFont(this, etMoney);

    moneySelectedView.setOnSelectedListener(position -> onSelectedChanged(position));

    for (int i = 0; i < moneysContainer.getChildCount(); i++) {
      final int finalI = i;
      moneysContainer.getChildAt(i).setOnClickListener(v -> selectMoneyItem(finalI, v));
    }
    // Runs once the selector's child at index 1 has been laid out, then removes itself, so later
    // layout passes don't override the user's choice.
    moneySelectedView.getChildAt(1).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        int i;
        for (i = 0; i < moneyValues.length; i++) {
          // Exact double comparison: an amount of 13.14 selects a preset only if that preset's
          // string parses to exactly 13.14. Anything else falls through to the custom slot.
          if (contractAmount == Double.parseDouble(moneyValues[i])) {
            selectedIndex = i;
            moneySelectedView.setSelectedPosition(i);
            moneySelectedView.getChildAt(1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
          }
        }
        // 不在预设金额中，选中自定义金额项
        selectedIndex = 4;
        moneySelectedView.setSelectedPosition(4);
        // For the custom slot the edit box and monthly total come from contractAmount. For
        // example, 3.5 gives 3.5 in the box and a monthly 210.
        FontUtil.setFontWithPrice(ContractMoneyEditActivity.this, etMoney, contractAmount);
        FontUtil.setFontWithPrice(ContractMoneyEditActivity.this, tvMonthMoney, contractAmount * 60);
        moneySelectedView.getChildAt(1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
    // Posted so the popup is anchored to tvMonthMoney only after it is attached and laid out.
    tvMonthMoney.post(() -> refreshTipPopup());
    // Any touch on the selector hides the soft keyboard, and hiding it lets
    // onKeyboardVisibilityChanged validate a custom amount.
    moneySelectedView.setOnTouchListener((v, event) -> onRootTouch(v, event));
  }

  @Override protected void setUpData() {
  }

  /**
   * Called by the drag selector. Choosing custom clears the edit box and disables save until a
   * valid amount is entered. Choosing a preset shows it with its monthly total (a preset of 20
   * gives 1200) and re-shows its tip.
   */
  final void onSelectedChanged(int index) {
    selectedIndex = index;
    // 第 4 项为自定义金额
    if (index == 4) {
      etMoney.setVisibility(View.VISIBLE);
      tvMoney.setVisibility(View.GONE);
      btnSave.setEnabled(false);
      etMoney.setText("");
      tvMonthMoney.setText("0.00");
      if (tipPopupWindow != null) tipPopupWindow.dismiss();
    } else {
      etMoney.setVisibility(View.GONE);
      tvMoney.setVisibility(View.VISIBLE);
      btnSave.setEnabled(true);
      tvMoney.setText(moneyValues[index]);
      double monthMoney = 60 * Double.parseDouble(moneyValues[index]);
      FontUtil.setFontWithPrice(ContractMoneyEditActivity.this, tvMonthMoney, monthMoney);
      showTipPopup();
    }
  }

  final void selectMoneyItem(int finalI, View v) {
    moneySelectedView.setSelectedPosition(finalI);
  }

  @Override protected void onStart() {
    super.onStart();
    KeyboardVisibilityEvent.setEventListener(this, visible -> onKeyboardVisibilityChanged(visible));
  }

  /**
   * On close with custom selected, input that is empty or unparseable counts as 0, and save is
   * enabled only at 5.2 or more. Input 5 shows 300 with save off; 6 shows 360 with save on.
   * Opening the keyboard hides the popup and, for custom, disables save so an unchecked value
   * can't be saved.
   */
  final void onKeyboardVisibilityChanged(boolean isOpen) {
    if (!isOpen) {
      if (selectedIndex != 4) {
        showTipPopup();
        return;
      }
      String s = etMoney.getText().toString().trim();
      double money = 0;
      try {
        money = Double.parseDouble(s);
      } catch (NumberFormatException ignored) {
      }
      double monthly = 60 * money;
      FontUtil.setFontWithPrice(ContractMoneyEditActivity.this, tvMonthMoney, monthly);
      if (money < 5.2) {
        btnSave.setEnabled(false);
        showTipPopup();
      } else {
        btnSave.setEnabled(true);
        showTipPopup();
      }
    } else {
      if (selectedIndex == 4) btnSave.setEnabled(false);
      if (tipPopupWindow != null) tipPopupWindow.dismiss();
    }
  }

  final void refreshTipPopup() {
    showTipPopup();
  }

  final boolean onRootTouch(View v, MotionEvent event) {
    KeyBoardUtil.hideKeyboard(this);
    return super.onTouchEvent(event);
  }

  @OnClick(R.id.btn_save) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_save:
        String money;
        // etMoney is visible only in custom mode, so this picks either the typed text or the
        // preset's text.
        if (etMoney.isShown()) {
          money = etMoney.getText().toString().trim();
        } else {
          money = tvMoney.getText().toString().trim();
        }
        if (tipPopupWindow != null) tipPopupWindow.dismiss();
        // CREATE returns the amount as a string in EXTRA_MONEY_SAVE with RESULT_OK; other modes
        // ask for confirmation before sending it.
        if (optionMode == CREATE) {
          Intent intent = new Intent();
          intent.putExtra(EXTRA_MONEY_SAVE, money);
          setResult(RESULT_OK, intent);
          finish();
        } else {
          showModifyConfirm(Double.parseDouble(money));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Dismisses any current popup first, so only one tip shows at a time. Custom mode picks the
   * below-minimum or custom-amount layout using the same 5.2 threshold as the keyboard check, and
   * presets show moneyTips at the selected index.
   */
  private void showTipPopup() {
    if (tipPopupWindow != null) tipPopupWindow.dismiss();
    View v;
    if (selectedIndex == 4) {
      String s = etMoney.getText().toString().trim();
      double money = 0;
      try {
        money = Double.parseDouble(s);
      } catch (NumberFormatException ignored) {
      }
      if (money < 5.2) {
        v = LayoutInflater.from(this).inflate(R.layout.popwindow_custome_money_tip, null);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.money_less_than_min);
      } else {
        v = LayoutInflater.from(this).inflate(R.layout.popwindow_selected_money_tip, null);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.money_user_custom);
      }
    } else {
      v = LayoutInflater.from(this).inflate(R.layout.popwindow_selected_money_tip, null);
      TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
      tvTip.setText(moneyTips[selectedIndex]);
    }
    tipPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tipPopupWindow.showAsDropDown(tvMonthMoney);
  }

  /**
   * Sends the amount through changeContract and finishes the activity only on success; on error
   * the screen stays open.
   */
  private void saveMoney(double money) {
    ApiFactory.getInstance().createService(UserApi.class)
        .changeContract(money)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver() {
          @Override public void onSuccess(Object o) {
            onResult((JsonElement) o);
          }

          void onResult(JsonElement o) {
            finish();
          }

          @Override public void onError(int i) {

          }
        });
  }

  private void showModifyConfirm(double money) {
    ConfirmDialog.newInstance()
        .setTitle(getString(R.string.tip))
        .setConfirmText(getString(R.string.confirm))
        .setCancelText(getString(R.string.cancel))
        .setShowCancel(true)
        .setMessage(getString(R.string.modify_money_declare))
        .setOnConfirmClickListener(() -> onModifyConfirmed(money))
        .setMargin(15)
        .showDialog(getSupportFragmentManager());
  }

  final void onModifyConfirmed(double money) {
    saveMoney(money);
  }
}
