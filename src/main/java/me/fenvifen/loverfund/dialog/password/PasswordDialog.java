/*
 * Collects a password of at least six characters and sends it, hashed, to one of four presenter
 * calls chosen by mode: login, set, reset or modify. Callers chain newInstance, setMode and
 * setParams before showing it; sendVerifyCode reads the "mobile" entry from those params. Results
 * come back through the PasswordView callbacks, which toast and usually dismiss. The retrieve link
 * instead requests a verify code and passes the same params on to CodeVerifyDialog.
 */
package me.fenvifen.loverfund.dialog.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.MD5;
import com.belrovio.util.ToastUtil;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.CodeVerifyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PasswordDialog extends BaseComplexDialog<PasswordPresent, PasswordModel> implements PasswordView {

    /** 登陆（输入密码）*/
    public static final int TYPE_LOGIN = 0;
    /** 设置密码 */
    public static final int TYPE_SET = 1;
    /** 重置密码（忘记密码） */
    public static final int TYPE_RESET = 2;
    /** 修改密码 */
    public static final int TYPE_MODIFY = 3;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_next_step)
    Button btNextStep;

    /**
     * Shared request parameters. setParams fills them, the next-step click adds "password", and
     * sendVerifyCode and CodeVerifyDialog read from this same map.
     */
    private Map<String, String> params = new HashMap<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_retrive)
    TextView tvRetrive;
    /**
     * Defaults to 0, which is TYPE_LOGIN, when setMode is not called.
     */
    private int mode;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_password;
    }

    public static PasswordDialog newInstance() {
        return new PasswordDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The field is cleared before the watcher is added, so this reset does not run the length
        // check.
        etPassword.setText("");
        // Only login mode shows the retrieve link. A mode outside the four constants keeps the
        // layout's own title and link visibility.
        switch (mode) {
            case TYPE_LOGIN:
                tvTitle.setText("请输入登陆密码");
                tvRetrive.setVisibility(View.VISIBLE);
                break;
            case TYPE_SET:
                tvTitle.setText("请设置登陆密码");
                tvRetrive.setVisibility(View.GONE);
                break;
            case TYPE_RESET:
                tvTitle.setText("请输入您的新密码");
                tvRetrive.setVisibility(View.GONE);
                break;
            case TYPE_MODIFY:
                tvTitle.setText("请输入您的新密码");
                tvRetrive.setVisibility(View.GONE);
                break;
        }
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trim, so "12345 " stays disabled and "123456" enables
                // the button.
                if (etPassword.getText().toString().trim().length() < 6) {
                    btNextStep.setEnabled(false);
                } else {
                    btNextStep.setEnabled(true);
                }
            }
        });

    }

    @OnClick({R.id.iv_close, R.id.btn_next_step, R.id.tv_retrive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_next_step:
                String pwd = etPassword.getText().toString().trim();
                // The trimmed text is hashed twice and stored under "password", replacing any
                // earlier value. A later retrieve-code request therefore also passes it to
                // CodeVerifyDialog.
                pwd = MD5.encode(MD5.encode(pwd));//二次MD5加密
                params.put("password", pwd);
                // A mode outside the four constants sends nothing.
                switch (mode) {
                    case TYPE_LOGIN:
                        mPresenter.loginByPassword(params);
                        break;
                    case TYPE_SET:
                        mPresenter.setPassword(params);
                        break;
                    case TYPE_RESET:
                        mPresenter.resetPassword(params);
                        break;
                    case TYPE_MODIFY:
                        mPresenter.modifyPassword(params);
                        break;
                }
                break;
            case R.id.tv_retrive:
                sendVerifyCode();
                break;
        }
    }

    private void sendVerifyCode() {
        // The request runs on the io scheduler and its callbacks run on the main thread. On
        // success this dialog shows the code dialog and then dismisses itself; on error it only
        // toasts the message.
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .sendVerifyCode(params.get("mobile"), "modifyPassword")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is cast to JsonElement but not otherwise read.
                        onCodeSent((JsonElement) o);
                    }


                    public void onCodeSent(JsonElement result) {
                        showCodeVerifyDialog();
                        dismiss();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }


    private void showCodeVerifyDialog() {
        // The code type "modifyPassword" matches the one sent with the request.
        CodeVerifyDialog.newInstance().setParams(params).setCodeType("modifyPassword").show(getFragmentManager());
    }

    @Override
    public void onLoginSuccess(User user) {
        ToastUtil.show(getContext(), "登录成功");
        // The user is saved and afterLogin is called with this dialog's fragment manager before
        // the dialog is dismissed.
        UserManager.getInstance().saveUser(user).afterLogin(getFragmentManager());
        dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(getActivity(), error);
    }


    @Override
    public void onPasswordModified(User user) {
        // The presenter calls this only for TYPE_MODIFY.
        ToastUtil.show(getContext(), "密码已重置");
        dismiss();
    }

    public PasswordDialog setParams(Map<String, String> params) {
        // Entries are copied into the existing map, so later changes to the caller's map do not
        // reach this dialog. Keys absent from the new map are dropped.
        this.params.clear();
        this.params.putAll(params);
        return this;
    }

    public PasswordDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

}
