/*
 * Runs phone registration and third-party sign-in from one dialog: the user either types a phone
 * number or taps a platform icon, and the presenter answers through the RegisterView callbacks
 * below. A single params map is shared across every step. Next-step clicks add the mobile number,
 * a completed authorization adds the thirdparty_* fields, and the same map object is then handed
 * to the code-verification dialog or to LoginManager. The mode field starts as registration and
 * switches to third-party binding only when the server reports that an authorized account has no
 * phone. That switch changes both the code type requested and what an emptied phone field shows.
 */
package me.fenvifen.loverfund.dialog.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.LogUtil;
import com.belrovio.util.StringUtils;
import com.belrovio.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.CodeVerifyDialog;
import me.fenvifen.loverfund.dialog.password.PasswordDialog;

public class RegisterDialog extends BaseComplexDialog<RegisterPresent, RegisterModel> implements RegisterView {

    /**
     * Created lazily in showCodeVerify and reused on later calls; onDestroy clears it so a fresh
     * instance is built next time.
     */
    private CodeVerifyDialog codeVerifyDialog;
    private PasswordDialog passwordDialog;

    private UMShareAPI shareApi;
    /**
     * Accumulates request fields across steps, so after a third-party authorization followed by a
     * phone entry it holds both the thirdparty_* values and mobile.
     */
    private Map<String, String> params = new HashMap<>();

    // modeThirdParty: binding a phone number after third-party auth; modeRegister: plain registration
    private final int modeThirdParty = 0;
    private final int modeRegister = 1;
    /**
     * Assigned only in onBindPhoneRequired, so once this instance enters third-party mode it never
     * returns to registration.
     */
    private int mode = modeRegister;

    public static RegisterDialog newInstance() {
        return new RegisterDialog();
    }

    @Override
    protected void initEnv() {
        // Used by the three platform icons in onViewClicked to start authorization.
        shareApi = UMShareAPI.get(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_register;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.share_container)
    LinearLayout shareContainer;

    @Override
    protected void initView() {
        // The field is cleared before the watcher is attached, so this reset does not run the
        // visibility logic; the initial state is set explicitly on the next two lines.
        etPhoneNum.setText("");
        shareContainer.setVisibility(View.VISIBLE);
        btnNextStep.setVisibility(View.GONE);

        // Restricts typed characters to digits, which keeps the length check below meaningful.
        etPhoneNum.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = etPhoneNum.getText().toString().trim();
                if (phoneNum.length() > 0) {
                    btnNextStep.setVisibility(View.VISIBLE);
                    shareContainer.setVisibility(View.GONE);
                    // Next is enabled only at exactly 11 characters, so 10 digits shows the button
                    // disabled; the real format check happens in onViewClicked with
                    // StringUtils.isMobile.
                    if (phoneNum.length() == 11) {
                        btnNextStep.setEnabled(true);
                    } else {
                        btnNextStep.setEnabled(false);
                    }
                } else {
                    // Only registration mode restores the share icons when the field empties; in
                    // third-party mode nothing changes here, so Next stays shown and the icons
                    // stay hidden.
                    switch (mode) {
                        case modeRegister:
                            btnNextStep.setVisibility(View.GONE);
                            shareContainer.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Kept after the Next click because onRegisterCheck needs it later to request the register
     * code.
     */
    private String mobile;


    @OnClick({R.id.iv_close, R.id.btn_next_step, R.id.iv_wechat, R.id.iv_qq, R.id.iv_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_next_step:
                mobile = etPhoneNum.getText().toString().trim();
                if (!StringUtils.isMobile(mobile)) {
                    ToastUtil.show(getActivity(), "手机号码错误");
                    return;
                }
                // Stored before branching so that whichever dialog opens next receives the number
                // inside params.
                params.put("mobile", mobile);
                switch (mode) {
                    case modeThirdParty:
                        // Third-party mode skips the is-registered check and requests a code of
                        // type thirdpartyRegister directly.
                        mPresenter.sendCode(mobile, "thirdpartyRegister");
                        break;
                    case modeRegister:
                        mPresenter.checkRegister(mobile);
                        break;
                }
                break;
            case R.id.iv_wechat:
                // All three platforms share authListener, which receives the authorization result.
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_qq:
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_sina:
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * The codeType must match the type used when the code was sent, and params is passed as the
     * same shared map.
     */
    private void showCodeVerify(String codeType) {
        if (codeVerifyDialog == null) {
            codeVerifyDialog = CodeVerifyDialog.newInstance();
        }
        codeVerifyDialog.setParams(params)
                .setCodeType(codeType)
                .show(getFragmentManager());
    }

    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = PasswordDialog.newInstance();
        }
        // Hands the collected params, including mobile, to LoginManager with the login type; the
        // caller dismisses this dialog right afterwards.
        LoginManager.getInstance().startLogin(PasswordDialog.TYPE_LOGIN, params);
    }


    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Copies the platform's uid, name and iconurl into params; a key missing from the map
            // stores a null value.
            LogUtil.d("third_login", map.toString());
            params.put("thirdparty_no", map.get("uid"));
            params.put("nick_name", map.get("name"));
            params.put("img_url", map.get("iconurl"));
            // Maps the platform to the server's type code: WEIXIN 0, SINA 1, QQ 2.
            switch (share_media) {
                case QQ:
                    params.put("thirdparty_type", "2");
                    break;
                case SINA:
                    params.put("thirdparty_type", "1");
                    break;
                case WEIXIN:
                    params.put("thirdparty_type", "0");
                    break;
            }
            Toast.makeText(getContext(), "授权成功", Toast.LENGTH_SHORT).show();
            // The reply leads either to onLoginSuccess for a known account or to
            // onBindPhoneRequired.
            mPresenter.thirdPartyLogin(params);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            LogUtil.d("third_login", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getContext(), "用户取消", Toast.LENGTH_SHORT).show();
            LogUtil.d("third_login", "用户取消");
        }
    };

    @Override
    public void onRegisterCheck(boolean hasRegistered) {
        // A registered number goes to password login and closes this dialog; an unregistered one
        // requests a register code, whose reply arrives in onCodeSent.
        if (hasRegistered) {
            showPasswordDialog();
            dismiss();
        } else {
            mPresenter.sendCode(mobile, "register");
        }
    }

    @Override
    public void onBindPhoneRequired() {
        // params already holds the thirdparty_* fields, so the phone entered next is sent together
        // with them through the thirdpartyRegister code flow.
        mode = modeThirdParty;
        tv_title.setText("请绑定手机号");
        shareContainer.setVisibility(View.GONE);
        btnNextStep.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCodeSent() {
        // Chooses the code type matching the one the request was sent with, so the verification
        // dialog checks against the right flow.
        switch (mode) {
            case modeThirdParty:
                showCodeVerify("thirdpartyRegister");
                break;
            case modeRegister:
                showCodeVerify("register");
                break;
        }
        dismiss();
    }

    @Override
    public void onLoginSuccess(User user) {
        ToastUtil.show(getActivity(), "登录成功");
        // The user is saved first, and afterLogin then runs with this dialog's fragment manager
        // before the dialog closes.
        UserManager.getInstance().saveUser(user).afterLogin(getFragmentManager());
        dismiss();
    }


    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(getActivity(), errorMsg);
    }

    /**
     * Dropping the child dialog references means a later instance of this dialog builds new ones
     * rather than reusing dialogs tied to this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        codeVerifyDialog = null;
        passwordDialog = null;
    }

}
