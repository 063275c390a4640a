/*
 * Lets the signed-in user change their password by entering the old and the new one, each at least
 * six characters after trimming. Both fields' text watchers apply the same rule to enable the
 * reset button, and each field shows an error when it loses focus while too short. On click both
 * passwords are hashed and sent with the current user's mobile number; success shows a toast and
 * closes the screen. The header icon hides while the soft keyboard is open.
 */
package me.fenvifen.loverfund.business.user;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.MD5;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.listener.TextChangeListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class PasswordModifyActivity extends BaseActivity4LoverFund {

    @BindView(R.id.et_old_password)
    MaterialEditText etOldPassword;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.btn_reset_psd)
    Button btResetPsd;

    private String phone;
    @BindView(R.id.iv_icon)
    ImageView ivIkon;

    @Override
    protected void initEnv() {
        super.initEnv();
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_password_modify, R.string.modify_password);
    }

    @Override
    protected void setUpView() {
        etOldPassword.setOnFocusChangeListener((v, hasFocus) -> onOldPasswordFocusChanged(v, hasFocus));
        etPassword.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));

        // Both watchers re-read both fields, so typing in either updates the button; for example
        // old "abc123" with new "xyz78" leaves it disabled because the new one has only 5
        // characters.
        etOldPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = etPassword.getText().toString().trim();
                String oldPassword = etOldPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(oldPassword)) {
                    if (oldPassword.length() >= 6 && password.length() >= 6) {
                        btResetPsd.setEnabled(true);
                    } else {
                        btResetPsd.setEnabled(false);
                    }
                } else {
                    btResetPsd.setEnabled(false);
                }
            }
        });

        etPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = etPassword.getText().toString().trim();
                String oldPassword = etOldPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(oldPassword)) {
                    if (password.length() >= 6 && oldPassword.length() >= 6) {
                        btResetPsd.setEnabled(true);
                    } else {
                        btResetPsd.setEnabled(false);
                    }
                } else {
                    btResetPsd.setEnabled(false);
                }
            }
        });
    }

    /**
     * Validates only when the field loses focus, so no error shows while the user is still typing;
     * a trimmed length under 6 sets the warning text.
     */
    final void onOldPasswordFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (etOldPassword.getText().toString().trim().length() < 6) {
                etOldPassword.setError(getString(R.string.password_error_warnning));
            }
        }
    }

    /**
     * Same focus-loss check as for the old password, applied to the new password field.
     */
    final void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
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
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> setPasswordIconVisible(isOpen));
    }

    /**
     * isOpen true hides the header icon with GONE, releasing its space; false shows it again.
     */
    final void setPasswordIconVisible(boolean isOpen) {
        if (isOpen) {
            ivIkon.setVisibility(View.GONE);
        } else {
            ivIkon.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_reset_psd)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_psd:
                // The mobile number comes from currentUser, so a signed-in user with a loaded
                // profile is needed here.
                String phone = currentUser.getUser().mobile;
                // Each password is trimmed and then MD5-hashed twice, the hash of its hash, before
                // sending; the plain text never goes into params.
                String oldPassword = MD5.encode(MD5.encode(etOldPassword.getText().toString().trim()));
                String newPassword = MD5.encode(MD5.encode(etPassword.getText().toString().trim()));
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("origin_password", oldPassword);
                params.put("new_password", newPassword);
                // The spinner is shown only after params are built, and both callbacks below turn
                // it off.
                handProgressbar(true);
                ApiFactory.getInstance().createService(UserApi.class).modifyPassword(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver() {
                            @Override
                            public void onSuccess(Object result) {
                                onModified((User) result);
                            }

                            public void onModified(User user) {
                                handProgressbar(false);
                                // Confirms the change with a toast, then finishes back to whatever
                                // screen opened this one.
                                showToast("密码已修改");
                                finish();
                            }

                            @Override
                            public void onError(int e) {
                                // On failure only the spinner is cleared; both fields keep their
                                // text so the user can retry.
                                handProgressbar(false);
                            }
                        });
                break;
        }
    }
}
