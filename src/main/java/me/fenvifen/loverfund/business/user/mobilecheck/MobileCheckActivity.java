/*
 * Runs the phone-binding step after a third-party login. Typing a valid number asks the presenter
 * whether it is registered, and the reply either reveals a password field or enables Next at once.
 * Next requests a verification code with a mark chosen by whether a password was typed. On success
 * a confirm dialog leads to CodeVerifyActivity with the phone, the optional password and the
 * third-party info from the launching intent. Presenter results arrive through the MobileCheckView
 * callbacks.
 */
package me.fenvifen.loverfund.business.user.mobilecheck;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.KeyBoardUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.RegisterInfo;
import me.fenvifen.loverfund.bean.user.ThirdPartInfoBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.user.codeverify.CodeVerifyActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * 第三方登陆，绑定手机号流程
 */

public class MobileCheckActivity extends BaseActivity4LoverFund<MobileCheckPresent, MobileCheckModel> implements MobileCheckView {

    @BindView(R.id.et_phone_num)
    MaterialEditText etPhoneNum;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.btn_next_step)
    Button btNextStep;
    @BindView(R.id.user_contract_container)
    LinearLayout userContractContainer;
    @BindView(R.id.iv_icon)
    ImageView ivIkon;

    /**
     * Read from the launching intent with the class name as key and forwarded unchanged to
     * CodeVerifyActivity under the same key; it is null if the extra is absent.
     */
    private ThirdPartInfoBean thirdPartInfo;

    @Override
    protected void initEnv() {
        super.initEnv();
        thirdPartInfo  = getIntent().getParcelableExtra(ThirdPartInfoBean.class.getName());
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_mobile_check, R.string.bind_phone);
    }

    @Override
    protected void setUpView() {
        // Next starts disabled, and only the password watcher and onRegisterInfoLoaded enable it.
        btNextStep.setEnabled(false);
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etPhoneNum.getText().toString().trim();
                // Empty text returns early without touching the button or password field, which is
                // also what happens after onError clears the number.
                if (TextUtils.isEmpty(phone))
                    return;

                // A valid number is exactly 11 digits starting with 1: 13800138000 triggers
                // checkPhone, while 1380013800 clears and hides the password field and disables
                // Next. Every edit that leaves a valid number issues a new check.
                if (phone.length() != 11 || !etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"))) {
                    etPassword.setText("");
                    etPassword.setVisibility(View.GONE);
                    btNextStep.setEnabled(false);
                    return;
                } else {
                    mPresenter.checkPhone(phone);
                }
            }
        });

        // Losing focus re-runs the same regex only to show the field's error text; it changes
        // neither the button nor the password field.
        etPhoneNum.setOnFocusChangeListener((View v, boolean hasFocus) ->{
                validatePhoneOnFocusLost(v, hasFocus);
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled from six trimmed characters up, so abc12 keeps it disabled and
                // abc123 enables it.
                String password = etPassword.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    btNextStep.setEnabled(false);
                }else if(password.length() >= 6){
                    btNextStep.setEnabled(true);
                }else{
                    btNextStep.setEnabled(false);
                }
            }
        });
    }

    final void validatePhoneOnFocusLost(View v, boolean hasFocus){
        if(!hasFocus){
            etPhoneNum.validateWith(new RegexpValidator(getString(R.string.invalide_phone_numnber), "^[1][0-9]{10}$"));
        }
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start; the icon is hidden while the soft keyboard is open.
        KeyboardVisibilityEvent.setEventListener(this, (boolean isOpen) -> {
            onKeyboardVisibilityChanged(isOpen);
        });
    }

    final void onKeyboardVisibilityChanged(boolean isOpen){
        ivIkon.setVisibility(isOpen ? View.GONE: View.VISIBLE);
    }

    @OnClick({R.id.btn_next_step, R.id.tv_contract, R.id.tv_contract2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                KeyBoardUtil.hideKeyboard(this);
                String phoneNum = etPhoneNum.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // A password left empty sends the mark thirdpartyBinding, and a typed one sends
                // thirdpartyRegister. The progress bar shown here is hidden again in
                // showVerifyCodeDialog or onError.
                handProgressbar(true);
                mPresenter.submitBinding(phoneNum, TextUtils.isEmpty(password) ? "thirdpartyBinding" : "thirdpartyRegister");
                break;
            case R.id.tv_contract:
                Intent intent = new Intent(this, CommonWebActivity.class);
                // Both contract links open CommonWebActivity and differ only in the title extra, 0
                // here and 1 for tv_contract2.
                intent.putExtra("title", 0);
                JumpManager.startActivityWithIntent(this, intent);
                break;
            case R.id.tv_contract2:
                intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", 1);
                JumpManager.startActivityWithIntent(this, intent);
                break;
        }
    }

    @Override
    public void onError(int errorCode) {
        // Resets the form after a failed check or submit; clearing the number fires the phone
        // watcher, which returns early on empty text.
        handProgressbar(false);
        btNextStep.setEnabled(false);
        etPhoneNum.setText("");
        etPhoneNum.requestFocus();
    }

    @Override
    public void onRegisterInfoLoaded(RegisterInfo registerInfo) {
        // An is_register of 0 reveals the password field and attaches its focus-loss check. Any
        // other value enables Next at once without asking for a password.
        if(registerInfo.is_register == 0){
            etPassword.setVisibility(View.VISIBLE);
            etPassword.requestFocus();
            etPassword.setOnFocusChangeListener((View v, boolean  hasFocus) ->{
                validatePasswordOnFocusLost(v, hasFocus);
            });
        }else{
            btNextStep.setEnabled(true);
        }
    }

    final void validatePasswordOnFocusLost(View v, boolean hasFocus){
        if(hasFocus){
            return;
        }

        String password = etPassword.getText().toString().trim();
        // Only shows a warning; the button state is left to the password watcher, so a
        // five-character password shows this error and keeps Next disabled.
        if(password.length() < 6){
            etPassword.setError(getString(R.string.password_error_warnning));
        }
    }

    @Override
    public void showVerifyCodeDialog() {
        handProgressbar(false);
        String phone = etPhoneNum.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Shows only the last four digits in the message, so 13800138000 gives 8000; a number
        // shorter than four characters would make substring throw.
        String str = phone.substring(phone.length() - 4);
        ConfirmDialog.newInstance().setTitle(getString(R.string.verifycode_receive_dialog_title))
                .setMessage(getString(R.string.verifycode_received_dialog_message, str ))
                .setOnConfirmClickListener(() -> {
                    jumpToCodeVerify(phone, password);
        }).setMargin(15).setOutCancel(false).showDialog(getSupportFragmentManager());
    }

    final void jumpToCodeVerify(String number, String password){
        Intent intent = new Intent(this, CodeVerifyActivity.class);

        //手机号
        intent.putExtra("phone", number);
        //密码
        if(TextUtils.isEmpty(password)){
            intent.putExtra(CodeVerifyActivity.VERIFY_FOR_KEY, CodeVerifyActivity.TYPE_THIRD_PARTY_BINDING); //绑定手机
        }else{
            intent.putExtra("password", password);
            intent.putExtra(CodeVerifyActivity.VERIFY_FOR_KEY, CodeVerifyActivity.TYPE_THIRD_PARTY_REGISTER); //注册
        }
        //第三方信息
        intent.putExtra(ThirdPartInfoBean.class.getName(), thirdPartInfo);
        JumpManager.startActivityWithIntent(this, intent);
        // finish removes this screen, so going back from the code screen does not return here.
        finish();
    }
}
