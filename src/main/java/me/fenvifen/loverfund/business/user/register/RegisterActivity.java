/*
 * Drives the registration screen: the phone and password fields gate the next-step button, and a
 * click asks RegisterPresent to send an SMS code for the entered phone. On success the presenter
 * calls showVerifyCodeDialog, whose confirm button forwards the phone and password to
 * CodeVerifyActivity. Both text watchers read both fields, so an edit to either one re-evaluates
 * the button state. The progress bar is switched on before the request and off in either the
 * success or the error callback.
 */
package me.fenvifen.loverfund.business.user.register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.user.codeverify.CodeVerifyActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.listener.TextChangeListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity4LoverFund<RegisterPresent, RegisterModel> implements RegisterView {

    @BindView(R.id.et_phone_num)
    MaterialEditText etPhoneNum;

    @BindView(R.id.et_password)
    MaterialEditText etPassword;

    @BindView(R.id.btn_next_step)
    Button btNextStep;

    /**
     * Hidden while the soft keyboard is shown and visible otherwise, through setIconVisible.
     */
    @BindView(R.id.iv_icon)
    ImageView ivIkon;

    @BindView(R.id.user_contract_container)
    LinearLayout userContractContainer;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_register, R.string.register);
    }

    @Override
    protected void setUpView() {
        etPhoneNum.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        etPassword.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
        // Enables the button only when both trimmed fields are non-empty, the phone is exactly 11
        // characters matching a leading 1 followed by ten digits, and the password has at least
        // six characters. For example, 12345678901 with password abcdef enables it, while
        // 1234567890 keeps it disabled.
        etPhoneNum.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = etPassword.getText().toString().trim();
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(phone)) {
                    btNextStep.setEnabled(false);
                } else {
                    // validateWith also puts the invalid-phone message on the field when the
                    // pattern fails, so typing shows the error live.
                    if (phone.length() == 11 &&
                            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$")) &&
                            pwd.length() >= 6) {
                        btNextStep.setEnabled(true);
                    } else {
                        btNextStep.setEnabled(false);
                    }
                }
            }
        });
        // Repeats the check without a separate phone length test, since the anchored pattern
        // already demands exactly 11 characters.
        etPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = etPassword.getText().toString().trim();
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(phone)) {
                    btNextStep.setEnabled(false);
                } else {
                    if (pwd.length() >= 6 &&
                            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"))) {
                        btNextStep.setEnabled(true);
                    } else {
                        btNextStep.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Validates only when the field loses focus, so the error is not raised while the user is
     * still typing in it.
     */
    final void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            //有焦点未聚焦
            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"));
        }
    }

    final void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Uses the trimmed length like the watchers do, so six spaces count as too short.
            if (etPassword.getText().toString().trim().length() < 6) {
                etPassword.setError(getString(R.string.password_error_warnning));
            }
        }
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports keyboard visibility to setIconVisible, which hides the icon while the keyboard
        // is open.
        KeyboardVisibilityEvent.setEventListener(this, visible -> setIconVisible(visible));
    }

    final void setIconVisible(boolean visible) {
        ivIkon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showVerifyCodeDialog() {
        // Called by the presenter once the code was sent, so the spinner started in onClick stops
        // here.
        handProgressbar(false);
        String phone = etPhoneNum.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        // Only the last four characters go into the message, e.g. 12345678901 gives 8901.
        String last4 = phone.substring(phone.length() - 4);
        // Tapping outside does not close the dialog. Confirm passes the trimmed phone and password
        // read at this moment.
        ConfirmDialog.newInstance()
                .setTitle(getString(R.string.verifycode_receive_dialog_title))
                .setMessage(getString(R.string.verifycode_received_dialog_message, last4))
                .setOnConfirmClickListener(() -> openCodeVerify(phone, pwd))
                .setMargin(15)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    final void openCodeVerify(String phone, String password) {
        Intent intent = new Intent(RegisterActivity.this, CodeVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        // Tags the intent with CodeVerifyActivity's register type alongside the credentials.
        intent.putExtra(CodeVerifyActivity.VERIFY_FOR_KEY, CodeVerifyActivity.TYPE_REGISTER);
        JumpManager.startActivityWithIntent(RegisterActivity.this, intent);
    }

    @Override
    public void onError(int errorCode) {
        // Only stops the spinner; the error code is not shown.
        handProgressbar(false);
    }

    @OnClick({R.id.btn_next_step, R.id.tv_contract, R.id.tv_contract2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                //发送短信验证码
                handProgressbar(true);
                String phone = etPhoneNum.getText().toString().trim();
                // Only the phone is sent with the register operation. The password stays local
                // until showVerifyCodeDialog passes it on.
                mPresenter.sendVerifyCode(phone, "register");
                break;
            case R.id.tv_contract:
                Intent intent = new Intent(this, CommonWebActivity.class);
                // The two contract links differ only in this title extra, 0 here and 1 for
                // tv_contract2.
                intent.putExtra("title", 0);
                JumpManager.startActivityWithIntent(this, intent);
                break;
            case R.id.tv_contract2:
                Intent intent2 = new Intent(this, CommonWebActivity.class);
                intent2.putExtra("title", 1);
                JumpManager.startActivityWithIntent(this, intent2);
                break;
            default:
                break;
        }
    }
}
