/*
 * Screen where the user enters a six-character SMS code for one of four flows chosen by an Intent
 * extra: registration, third-party binding, third-party registration or password reset. initEnv
 * reads the flow, phone, password and third-party data from the Intent. setUpView then shows the
 * phone's last four digits, starts a 60-second resend countdown, and enables the next button only
 * for exactly six characters. onClick builds a request map and hands it to CodeVerifyPresent,
 * which answers through onLoginSuccess, onError or showCodeReceivedDialog. The countdown
 * Subscription is shared: startCountdown replaces it and onDestroy cancels it.
 */
package me.fenvifen.loverfund.business.user.codeverify;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.util.MD5;
import com.belrovio.util.PreferencesUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.ThirdPartInfoBean;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.user.MatchCodeActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The generic arguments tie this view to CodeVerifyPresent and CodeVerifyModel; mPresenter, used
 * in onClick, and the initEnv, setUpContentView, setUpView and setUpData hooks come from the base
 * class.
 */
public class CodeVerifyActivity extends BaseActivity4LoverFund<CodeVerifyPresent, CodeVerifyModel>
        implements CodeVerifyView {

    /**
     * Intent extra key read in initEnv; onClick acts only when its value is one of the TYPE_
     * constants below.
     */
    public static final String VERIFY_FOR_KEY = "verifyFor";
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_THIRD_PARTY_BINDING = 1;
    public static final int TYPE_THIRD_PARTY_REGISTER = 2;
    public static final int TYPE_RESET_PASSWORD = 4;

    /**
     * Selects both the type string sent on resend and the parameters and presenter call used on
     * next step.
     */
    public int verifyFor;
    private ThirdPartInfoBean thirdPartInfo;
    private String password;
    private String phone;
    /**
     * Held so onDestroy can stop the ticks from updating tvResend after the screen is gone.
     */
    private Subscription countdownSubscription;

    @BindView(R.id.verify_code_desc)
    TextView verifyCodeDesc;
    @BindView(R.id.et_verify_code)
    MaterialEditText etVerifyCode;

    @BindView(R.id.tv_resend)
    TextView tvResend;

    @BindView(R.id.bt_next_step)
    Button btNextStep;

    @BindView(R.id.iv_icon)
    ImageView ivIkon;


    @Override
    protected void initEnv() {
        super.initEnv();
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, which matches no TYPE_ constant, so neither
        // branch of onClick sends a request for it.
        verifyFor = intent.getIntExtra(VERIFY_FOR_KEY, -1);
        // Read only in the two third-party branches of onClick, which dereference it, so those
        // flows must supply it.
        thirdPartInfo = intent.getParcelableExtra(ThirdPartInfoBean.class.getName());
        phone = intent.getStringExtra("phone");
        // Used by the register, third-party register and reset flows; binding never reads it.
        password = intent.getStringExtra("password");
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_code_verify, "输入验证码");
    }

    @Override
    protected void setUpView() {

        String lastFour = null;
        try {
            // For an 11-character phone, substring(7) gives the last four characters; a null phone
            // or one shorter than four throws, which is caught and leaves lastFour null in the
            // formatted text.
            lastFour = phone.substring(phone.length()-4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        verifyCodeDesc.setText(getString(R.string.verify_code_receive_desc, lastFour));

        // Resend stays disabled from first display until this countdown completes.
        startCountdown();

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field and trims, so surrounding spaces don't count: "123456 " enables
                // the button and "12345" disables it.
                String codeStr = etVerifyCode.getText().toString().trim();
                if (codeStr.length() == 6) {
                    btNextStep.setEnabled(true);
                } else {
                    btNextStep.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void setUpData() {

    }

    // Ticks once a second for 60 seconds; the resend button is re-enabled when the countdown completes
    private void startCountdown() {

        tvResend.setEnabled(false);
        // interval emits 0, 1, ..., 59, the first after one second, and take(60) completes after
        // the sixtieth tick. Replacing the field without unsubscribing relies on resend being
        // clickable only after the previous countdown has completed.
        countdownSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> disableResend())
                .map(CodeVerifyActivity::countdownText)
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        showCountdown(s);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion is the only place resend is re-enabled; since onError is
                        // empty, an error leaves the label disabled.
                        tvResend.setEnabled(true);
                        tvResend.setText("重新发送");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void showCountdown(String s) {
                        tvResend.setText(getString(R.string.dialog_get_code, s));
                    }
                });
    }

    final void disableResend() {
        tvResend.setEnabled(false);
    }

    /**
     * Turns tick n into seconds remaining, 60 - n - 1: n = 0 gives "59" and the last tick, n = 59,
     * gives "0".
     */
    static String countdownText(Long aLong) {
        return String.valueOf(60 - aLong - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hide the icon while the soft keyboard is shown
        KeyboardVisibilityEvent.setEventListener(this, (isOpen) -> updateIconVisibility(isOpen));
    }

    final void updateIconVisibility(boolean isOpen) {
        // GONE rather than INVISIBLE removes the icon from layout, freeing its space while the
        // keyboard is open.
        ivIkon.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_resend, R.id.bt_next_step})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_resend:
                // The countdown restarts before the request, so an unmatched verifyFor still
                // restarts it but sends nothing.
                startCountdown();
                switch (verifyFor) {
                    case TYPE_REGISTER:
                        mPresenter.sendVerifyCode(phone, "register");
                        break;
                    case TYPE_THIRD_PARTY_BINDING:
                        mPresenter.sendVerifyCode(phone, "thirdpartyBinding");
                        break;
                    case TYPE_THIRD_PARTY_REGISTER:
                        mPresenter.sendVerifyCode(phone, "thirdpartyRegister");
                        break;
                    case TYPE_RESET_PASSWORD:
                        mPresenter.sendVerifyCode(phone, "resetPassword");
                        break;
                }
                break;
            case R.id.bt_next_step:
                // The progress dialog is closed only by onError or onLoginSuccess.
                showProgressDialog("登录中...");
                String code = etVerifyCode.getText().toString().trim();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("verify_code", code);
                // registration_id comes from the "regid" preference.
                params.put("registration_id", PreferencesUtils.getString(this, "regid"));
                switch (verifyFor) {
                    case TYPE_REGISTER:
                        // The password is passed through MD5.encode twice; only that result goes
                        // into the map, never the raw value.
                        params.put("password", MD5.encode(MD5.encode(password)));
                        params.put("operate_type", "register");
                        mPresenter.register(params);
                        break;
                    case TYPE_THIRD_PARTY_BINDING:
                        params.put("thirdparty_no", thirdPartInfo.thirdPartyNo);
                        params.put("open_id", thirdPartInfo.openId);
                        // Appending "" turns the type into a String, because the map holds only
                        // strings.
                        params.put("thirdparty_type", thirdPartInfo.thirdPartyType + "");
                        params.put("operate_type", "thirdpartyBinding");
                        mPresenter.thirdPartyBind(params);
                        break;
                    case TYPE_THIRD_PARTY_REGISTER:
                        params.put("password", MD5.encode(MD5.encode(password)));
                        params.put("nick_name", thirdPartInfo.nickName);
                        params.put("img_url", thirdPartInfo.imgUrl);
                        params.put("thirdparty_no", thirdPartInfo.thirdPartyNo);
                        params.put("open_id", thirdPartInfo.openId);
                        params.put("thirdparty_type", thirdPartInfo.thirdPartyType + "");
                        params.put("operate_type", "thirdpartyRegister");
                        // Third-party registration uses the same presenter call as plain
                        // registration; only the extra fields and operate_type differ.
                        mPresenter.register(params);
                        break;
                    case TYPE_RESET_PASSWORD:
                        params.put("password", MD5.encode(MD5.encode(password)));
                        params.put("operate_type", "resetPassword");
                        mPresenter.resetPassword(params);
                        break;


                }
                break;
        }
    }

    @Override
    public void onError(int type) {

        // The error type is ignored; only the progress dialog is closed, so the user can retry.
        dismissProgressDialog();
    }

    @Override
    public void showCodeReceivedDialog() {

        // Unlike setUpView, this substring is not guarded, so a phone shorter than four characters
        // throws here.
        String lastFour = phone.substring(phone.length()-4);
        ConfirmDialog
                .newInstance()
                .setTitle(getString(R.string.verifycode_receive_dialog_title))
                .setMessage(getString(R.string.verifycode_received_dialog_message, lastFour))
                .setMargin(15)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void onLoginSuccess(User user) {
        dismissProgressDialog();
        showToast(R.string.login_success);

        // The user is saved before the activity stack is cleared and the next screen is started.
        UserManager.getInstance().saveUser(user);

        ActivityStackManager.getInstance().clear();

        // User type 1 or 2 goes to MainActivity; any other value goes to MatchCodeActivity.
        if (user.getUser().type != 1 && user.getUser().type != 2)
            JumpManager.startActivity(this, MatchCodeActivity.class);
        else
            JumpManager.startActivity(this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before setUpView ever started a countdown.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
