/*
 * Dialog that collects an SMS verification code for one mobile number and routes the result by
 * code type. Callers set it up with setParams and setCodeType before showing it. initView starts a
 * 60-second resend countdown and submits the code as soon as VerifyCodeView reports the input
 * complete. On success it passes params to LoginManager with a number chosen by type; for
 * third-party registration it first asks whether the number is registered, then either does that
 * hand-off or logs in. The countdown subscription is cancelled in onDestroy.
 */
package me.fenvifen.loverfund.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.ToastUtil;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.RegisterInfo;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.widget.VerifyCodeView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CodeVerifyDialog extends BaseComplexDialog {
    /**
     * Three distinct sentinel values for the resend button's state; only their identity is
     * compared.
     */
    private final int STATE_COUNTING_DOWN = 0x7ffffffe;
    private final int STATE_CAN_RESEND = 0x7ffffffd;
    private final int STATE_NONE = 0x7ffffffc;
    /**
     * Starts as STATE_NONE so the first initView launches the countdown; it is kept on the
     * instance so a later initView can restore the button.
     */
    private int state = STATE_NONE;
    /**
     * The dialog's own map, refilled by setParams; it is sent with login and handed to
     * LoginManager after verification.
     */
    private Map<String, String> params = new HashMap<>();
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_MODIFY_PASSWORD = "modifyPassword";
    public static final String TYPE_RESET_PASSWORD = "resetPassword";
    public static final String TYPE_THIRDPARTY_REGISTER = "thirdpartyRegister";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.code_verify)
    VerifyCodeView codeVerify;
    @BindView(R.id.bt_get_code)
    Button btGetCode;

    private String mobile;
    private String codeType;
    private Subscription countdownSubscription;

    public static CodeVerifyDialog newInstance() {
        return new CodeVerifyDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_code_verify;
    }

    @Override
    protected void initView() {
        // mobile is set only by setParams, so setParams must run before the view is built or the
        // title shows null.
        tvTitle.setText(getString(R.string.dialog_receive_verification_code, mobile));
        // STATE_COUNTING_DOWN has no case because a running countdown keeps updating the button by
        // itself.
        switch (state) {
            case STATE_NONE:
                startCountdown();
                break;
            case STATE_CAN_RESEND:
                btGetCode.setEnabled(true);
                btGetCode.setText("重新获取");
        }
        codeVerify.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onCodeDeleted(boolean isTextDeleted) {

            }

            @Override
            public void onInputComplete() {
                // The server check starts automatically once every digit is entered; the dialog
                // has no separate submit step.
                verifyCode(codeVerify.getEditContent());
            }
        });
    }

    private void startCountdown() {
        state = STATE_COUNTING_DOWN;
        String template = getResources().getString(R.string.dialog_get_code);
        btGetCode.setText(String.format(template, "60"));
        // interval emits 0, 1, …, 59 one second apart and countdownRemaining turns them into 59
        // down to 0. doOnSubscribe disables the button before the first tick. The text shows 60
        // first because the first value only arrives after one second.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS).take(60).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(this::disableGetCodeButton).map(CodeVerifyDialog::countdownRemaining).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // After all 60 ticks the button becomes a resend button again, and state records
                // this for initView.
                state = STATE_CAN_RESEND;
                btGetCode.setEnabled(true);
                btGetCode.setText("重新获取");
            }

            @Override
            public void onError(Throwable e) {

            }

            public void setCountdownText(String text) {
                btGetCode.setText(CodeVerifyDialog.this.getString(R.string.dialog_get_code, text));

            }

            @Override
            public void onNext(Object o) {
                // Each value is the String returned by countdownRemaining, hence the cast.
                setCountdownText((String) o);
            }
        });
    }

    final void disableGetCodeButton() {
        btGetCode.setEnabled(false);
    }

    /**
     * Maps tick n to the seconds left: tick 0 gives 60 - 0 - 1 = 59, and tick 59 gives 0.
     */
    static String countdownRemaining(Long countdown) {
        return String.valueOf(60L - countdown - 1L);
    }

    @OnClick({R.id.iv_close, R.id.bt_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_get_code:
                // The countdown keeps the button disabled, so this branch runs only after the
                // previous countdown has finished; the new subscription replaces the stored one.
                startCountdown();
                sendVerifyCode();
                break;
        }
    }

    private void checkRegisterStatus() {
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .isRegistered(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRegisterStatus((RegisterInfo) o);
                    }

                    public void handleRegisterStatus(RegisterInfo info) {
                        // 0 is handled like a plain registration and 1 logs in with the same
                        // params; any other value leaves the dialog open.
                        switch (info.is_register) {
                            case 0:
                                LoginManager.getInstance().handleVerified(1, params);
                                dismiss();
                                break;
                            case 1:
                                loginUser();
                                break;
                        }
                    }

                    @Override
                    public void onError(String resultMsg, int resultCode) {
                        ToastUtil.show(getActivity(), resultMsg);
                    }
                });
    }

    private void sendVerifyCode() {
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .sendVerifyCode(mobile, codeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onCodeSent((JsonElement) o);
                    }

                    public void onCodeSent(JsonElement element) {
                        ToastUtil.show(getContext(), "验证码获取成功");
                    }

                    @Override
                    public void onError(String resultMsg, int resultCode) {
                        ToastUtil.show(getActivity(), resultMsg);
                    }
                });
    }

    private void verifyCode(String code) {
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .verifyCode(mobile, codeType, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onCodeVerified((JsonElement) o);
                    }

                    @Override
                    public void onError(String resultMsg, int resultCode) {
                        ToastUtil.show(getActivity(), resultMsg);
                    }

                    /*
                    验证成功后
                    如果是第三方登陆的话，就查询是否已经二次注册
                     */
                    public void onCodeVerified(JsonElement element) {
                        // equals is called on the constants, so a null or unknown codeType matches
                        // no branch and the dialog stays open.
                        if (TYPE_THIRDPARTY_REGISTER.equals(codeType)) {
                            checkRegisterStatus();
                        } else if (TYPE_REGISTER.equals(codeType)) {
                            LoginManager.getInstance().handleVerified(1, params);
                            dismiss();
                        } else if (TYPE_MODIFY_PASSWORD.equals(codeType)) {
                            LoginManager.getInstance().handleVerified(2, params);
                            dismiss();
                        } else if (TYPE_RESET_PASSWORD.equals(codeType)) {
                            LoginManager.getInstance().handleVerified(3, params);
                            dismiss();
                        }

                    }
                });
    }

    private void loginUser() {
        // login sends the same params map that setParams filled.
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((User) o);
                    }

                    @Override
                    public void onError(String resultMsg, int resultCode) {
                        ToastUtil.show(getActivity(), resultMsg);
                    }

                    public void onLoginSuccess(User user) {
                        ToastUtil.show(getActivity(), "登录成功");
                        // The user is saved first, afterLogin then runs with this dialog's
                        // fragment manager, and only after that does the dialog dismiss itself.
                        UserManager.getInstance().saveUser(user).afterLogin(getFragmentManager());
                        dismiss();
                    }
                });
    }

    /**
     * 发送验证码请求参数
     */
    public CodeVerifyDialog setParams(Map<String, String> codeParams) {
        // A null codeParams throws NullPointerException here; a missing "mobile" key leaves mobile
        // null.
        mobile = codeParams.get("mobile");
        // Clearing first drops keys from an earlier setParams call instead of merging with them.
        params.clear();
        params.putAll(codeParams);
        return this;
    }

    public CodeVerifyDialog setCodeType(String type) {
        codeType = type;
        return this;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so no callback touches btGetCode after destruction; the field is
        // null if no countdown was ever started.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
