/*
 * Collects a phone number and a new password, and enables the reset button only while the phone
 * matches an 11-digit pattern starting with 1 and the trimmed password has at least six
 * characters. Pressing the button shows progress and asks the presenter to request a code. The
 * presenter then calls back showVerifyCodeDialog on success or onError on failure, and both hide
 * the progress. Confirming the dialog opens CodeVerifyActivity with the phone, the password and
 * the reset-password type. The phone field starts from the "phone" intent extra, and a keyboard
 * listener hides the icon while the keyboard is open.
 */
package me.fenvifen.loverfund.business.user.resetpassword;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.user.codeverify.CodeVerifyActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.listener.TextChangeListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * 修改密码
 */
public class PasswordResetActivity extends BaseActivity4LoverFund<PasswordResetPresent, PasswordResetModel> implements PasswordResetView {

    //手机号
    private String phone;

    @BindView(R.id.et_phone_num)
    MaterialEditText etPhoneNum;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.btn_reset_psd)
    Button btResetPsd;
    @BindView(R.id.iv_icon)
    ImageView ivIkon;

    @Override
    protected void initEnv() {
        // Holds null when the intent carries no "phone" extra.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_reset_password, R.string.reset_password);
    }

    @Override
    protected void setUpView() {
        etPhoneNum.setText(phone);
        // Format errors are shown only when focus leaves a field, so nothing is flagged while the
        // user is still typing there.
        etPhoneNum.setOnFocusChangeListener(
                (view, isFocus) ->
                validatePhone(view, isFocus));
        etPassword.setOnFocusChangeListener((view, isFocus) ->
                validatePassword(view, isFocus));
        // Both text listeners recompute the button state from both fields, so an edit to either
        // field can disable the button.
        etPhoneNum.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Values are trimmed first, so a field holding only spaces counts as empty and
                // disables the button.
                String passWord = etPassword.getText().toString().trim();
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(passWord) || TextUtils.isEmpty(phone) ) {
                    btResetPsd.setEnabled(false);
                    return;
                }
                // The && chain short-circuits, so validateWith runs only for an 11-character
                // value. MaterialEditText's validateWith also sets the error text when the check
                // fails. For example, "13800138000" with password "abc123" enables the button, and
                // "23800138000" disables it and shows the error.
                if (phone.length() == 11 && etPhoneNum.validateWith(
                        new RegexpValidator(PasswordResetActivity.this.getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"))
                        && passWord.length() >= 6) {
                    btResetPsd.setEnabled(true);
                } else {
                    btResetPsd.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String passWord = etPassword.getText().toString().trim();
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(passWord) || TextUtils.isEmpty(phone)) {
                    btResetPsd.setEnabled(false);
                    return;
                }
                // The password check comes first here, so the phone error appears only once the
                // password has six characters. The regex alone requires exactly 11 digits, so no
                // separate length check is made.
                if (passWord.length() >= 6 && etPhoneNum.validateWith(
                        new RegexpValidator(PasswordResetActivity.this.getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"))) {
                    btResetPsd.setEnabled(true);
                } else {
                    btResetPsd.setEnabled(false);
                }
            }
        });

    }

    final void validatePhone(View view, boolean isFocus) {
        if (!isFocus) {
            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"));
        }
    }

    final void validatePassword(View view, boolean isFocus) {
        // Counts the trimmed length, so "  12345  " has five characters and gets the warning.
        if (!isFocus && etPassword.getText().toString().trim().length() < 6) {
            etPassword.setError(getString(R.string.password_error_warnning));
    }
    }
    @Override
    protected void setUpData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart so each return to the screen sets a listener again. An open
        // keyboard hides the icon, and a closed one shows it.
        KeyboardVisibilityEvent.setEventListener(this,
                (isOpen -> hideIcon(isOpen)));
    }

    final void hideIcon(boolean hide){
        ivIkon.setVisibility(hide?View.GONE:View.VISIBLE);
    }


    @OnClick(R.id.btn_reset_psd)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_psd:
                String phone = etPhoneNum.getText().toString().trim();
                // The fixed string "resetPassword" is passed as the presenter's second argument.
                // The progress shown next stays up until the presenter calls back either
                // showVerifyCodeDialog or onError.
                mPresenter.requestResetCode(phone,"resetPassword");
                handProgressbar(true);
                break;
            default:
        }
    }

    @Override
    public void showVerifyCodeDialog() {
        handProgressbar(false);
        // Re-reads the fields when the response arrives, so any edits made during the request are
        // the values sent on.
        String phone = etPhoneNum.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Takes the last four characters for the message, e.g. "13800138000" gives "8000". A value
        // shorter than four characters would make substring throw.
        String Last4Phone = phone.substring(phone.length() - 4);

        ConfirmDialog.newInstance()
                .setTitle(getString(R.string.verifycode_receive_dialog_title))
                .setMessage(getString(R.string.verifycode_received_dialog_message, Last4Phone))
                .setOnConfirmClickListener(() -> jumpToCodeVerify(phone,password))
                .setMargin(15)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Passes the phone and the plain password as extras, and sets VERIFY_FOR_KEY to
     * TYPE_RESET_PASSWORD.
     */
    final void jumpToCodeVerify(String phone,String password) {
        Intent intent = new Intent(this, CodeVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra(CodeVerifyActivity.VERIFY_FOR_KEY, CodeVerifyActivity.TYPE_RESET_PASSWORD);
        JumpManager.startActivityWithIntent(this, intent);
    }

    @Override
    public void onError(int errorCode) {
        // The error code is ignored, and only the progress indicator is cleared.
        handProgressbar(false);
    }
}
