/*
 * Checks a phone number and password as the user types, then sends the login to LoginPresent and
 * routes to the next screen by user type. Both text listeners run one shared rule that enables the
 * login button. The click handler hashes the password and reads a stored registration id before
 * calling the presenter. The presenter reports back through the two LoginView callbacks, and each
 * of them closes the progress dialog opened at click time. The listeners and the handler read the
 * bound fields, so those fields must be bound before setUpView runs.
 */
package me.fenvifen.loverfund.business.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.MD5;
import com.belrovio.util.PreferencesUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.user.MatchCodeActivity;
import me.fenvifen.loverfund.business.user.register.RegisterActivity;
import me.fenvifen.loverfund.business.user.resetpassword.PasswordResetActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.listener.TextChangeListener;

public class LoginActivity extends BaseActivity4LoverFund<LoginPresent, LoginModel> implements LoginView {

    @BindView(R.id.et_phone_num)
    MaterialEditText etPhoneNum;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    /**
     * Only the two text listeners below change this button's enabled state.
     */
    @BindView(R.id.bt_next_step)
    Button btLogin;
    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_login, R.string.login);
    }

    @Override
    protected void setUpView() {
        // The phone is checked only when focus leaves it, so a half-typed number is not flagged
        // while typing.
        etPhoneNum.setOnFocusChangeListener(
                (v, hasFocus) -> onPhoneFocusChange(v,hasFocus));

        etPassword.setOnFocusChangeListener(
                (v, hasFocus) -> onPasswordFocusChange(v,hasFocus));

        // The rule runs again on every phone edit. The button is enabled only when both trimmed
        // fields are non-empty, the phone is 11 characters and matches the pattern, and the
        // password has at least 6 characters.
        etPhoneNum.addTextChangedListener(new TextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = etPassword.getText().toString().trim();
                String phoneNum = etPhoneNum.getText().toString().trim();
                if(!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(phoneNum)){
                    // The pattern needs a 1 followed by exactly ten digits, so the length test and
                    // the regex agree. For example, 13800000000 passes and 2380000000 fails. On
                    // failure, validateWith also puts the invalid-phone message on the field.
                    if(phoneNum.length()==11&&etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber),"^[1][0-9]{10}$"))){
                        if(pwd.length()>=6){
                            btLogin.setEnabled(true);
                        }else {
                            btLogin.setEnabled(false);
                        }
                    }else {
                        btLogin.setEnabled(false);
                    }
                }else {
                    btLogin.setEnabled(false);
                }
            }
        });
        // This is the same rule, run from the password field. It leaves out the explicit length
        // test because the regex already fixes the length at 11. For example, phone 13800000000
        // with password abc12 stays disabled, and typing one more character enables the button.
        etPassword.addTextChangedListener(new TextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = etPassword.getText().toString().trim();
                String phoneNum = etPhoneNum.getText().toString().trim();
                if(!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(phoneNum)){
                    if(pwd.length()>=6&&etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber),"^[1][0-9]{10}$"))){
                        btLogin.setEnabled(true);
                    }else {
                        btLogin.setEnabled(false);
                    }
                }else {
                    btLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * The boolean result is ignored here; the error the user sees comes from validateWith itself.
     */
    final void onPhoneFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber),"^[1][0-9]{10}$"));
        }
    }
    /**
     * On focus loss, a trimmed password shorter than 6 characters gets the warning, the same
     * minimum the button rule uses; " abc12 " trims to 5 and is flagged.
     */
    final void onPasswordFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            return;
        }
        String password = etPassword.getText().toString();
        password = password.trim();
        if(password.length()<6){
            etPassword.setError(getString(R.string.password_error_warnning));
        }

    }

    @Override
    protected void setUpData() {

    }

    /**
     * One handler serves the login button and both text links, and tells them apart by view id.
     */
    @OnClick({R.id.bt_next_step, R.id.tv_register, R.id.tv_forget_psd})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_next_step:
                // The dialog opens before the request, so onLoginSuccess or onError can close it
                // later.
                showProgressDialog("登录中...");
                KeyBoardUtil.hideKeyboard(this);
                String phoneNum = etPhoneNum.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                // The trimmed password is run through MD5.encode twice, and only that result goes
                // to the presenter.
                pwd = MD5.encode(MD5.encode(pwd));
                // The value stored under "regid" is passed on as read, with no check.
                String regId = PreferencesUtils.getString(this,"regid");
                mPresenter.login(phoneNum,pwd,regId);
                break;
            case R.id.tv_register://注册用户
                JumpManager.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_forget_psd://忘记密码
                Intent intent = new Intent(this, PasswordResetActivity.class);
                // The phone extra is added only when the field matches the pattern, so the reset
                // screen gets either a matching number or no extra at all.
                if(etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber),"^[1][0-9]{10}$"))) {
                    intent.putExtra("phone", etPhoneNum.getText().toString().trim());
                }
                JumpManager.startActivityWithIntent(this, intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoginSuccess(User user) {
        dismissProgressDialog();
        // The user is saved before the stack is cleared and the next screen is started.
        UserManager.getInstance().saveUser(user);
        ActivityStackManager.getInstance().clear();
        // Type 1 or 2 goes to MainActivity, and any other type goes to MatchCodeActivity.
        if (user.getUser().type == 1 || user.getUser().type == 2) {
            JumpManager.startActivity(this, MainActivity.class);
        } else {
            JumpManager.startActivity(this, MatchCodeActivity.class);
        }

    }

    @Override
    public void onError(int msgId) {
        // Only the dialog is closed; msgId is not used here.
        dismissProgressDialog();
    }
}
