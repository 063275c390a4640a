/*
 * Lets the user enter a positive money amount and enables the next-step button only for valid
 * input. That button hands the parsed amount to the hosting activity's pay-way dialog and then
 * closes this one. A preset amount from setAmount is shown in the field when the view is set up.
 */
package me.fenvifen.loverfund.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

public class SaveMoneyDialog extends BaseComplexDialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.et_money)
    EditText mMoneyEdit;
    @BindView(R.id.btn_next_step)
    Button mNextStepButton;
    @BindView(R.id.share_container)
    LinearLayout mShareContainer;

    /**
     * Used only to prefill the field in initView; a value of zero or below leaves the field empty.
     */
    private double amount;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_money;
    }

    public static SaveMoneyDialog newInstance() {
        return new SaveMoneyDialog();
    }

    public SaveMoneyDialog setAmount(double money) {
        this.amount = money;
        return this;
    }

    @Override
    protected void initView() {
        // Input starts out allowing digits and one decimal point.
        mMoneyEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        mMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = mMoneyEdit.getText().toString().trim();
                // The checks short-circuit, so parseFloat is never reached for empty text or a
                // trailing point such as "12.". The button is enabled only after a positive value
                // has parsed.
                if (TextUtils.isEmpty(money) || money.endsWith(".") || Float.parseFloat(money) <= 0) {
                    mNextStepButton.setEnabled(false);
                } else {
                    mNextStepButton.setEnabled(true);
                }
                // Once a point is present, the key listener drops "." so a second one cannot be
                // typed. Deleting the point allows it again.
                if (money.contains(".")) {
                    mMoneyEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                } else {
                    mMoneyEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
                }
            }
        });
        // For an amount of 100 the text becomes "100.0", which fires the watcher: the button is
        // enabled and further points are blocked.
        mMoneyEdit.setText(amount > 0 ? amount + "" : "");
    }

    @OnClick({R.id.iv_close, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_next_step:
                // The host activity must be a WXPayEntryActivity, or the cast throws.
                double money = Double.parseDouble(mMoneyEdit.getText().toString().trim());
                ((WXPayEntryActivity) getActivity()).getPayWaySelectDialog().setAmount(money).show(getActivity().getSupportFragmentManager());
                dismiss();
                break;
            default:
                break;
        }
    }

}
