/*
 * Turns each model request into exactly one RegisterView callback on success or an
 * onError(message) on failure; the error code is ignored. Each method subscribes immediately with
 * its own ApiObserver, which casts the untyped result to the expected bean before deciding which
 * callback to fire.
 */
package me.fenvifen.loverfund.dialog.register;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import java.util.Map;

import me.fenvifen.loverfund.bean.user.RegisterInfo;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class RegisterPresent extends BasePresenter<RegisterModel, RegisterView> {

    public void checkRegister(String mobile) {
        mModel.checkRegister(mobile)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The unchecked cast assumes the check endpoint delivers a RegisterInfo.
                        RegisterInfo info = (RegisterInfo) o;
                        handleRegisterStatus(info);
                    }

                    public void handleRegisterStatus(RegisterInfo info) {
                        // Only is_register values 0 and 1 produce a callback; any other value
                        // leaves the dialog waiting with no response.
                        switch (info.is_register) {
                            case 0:
                                mView.onRegisterCheck(false);
                                break;
                            case 1:
                                mView.onRegisterCheck(true);
                                break;
                        }
                    }

                    @Override
                    public void onError(String message, int errorCode) {
                        mView.onError(message);
                    }
                });
    }

    public void thirdPartyLogin(Map map) {
        mModel.thirdPartyLogin(map)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLoginResult((User) o);
                    }

                    public void handleLoginResult(User user) {
                        // A reply with a nested user means the third-party account already exists
                        // and logs straight in; a null reply or a missing nested user means a
                        // phone must be bound first.
                        if (user != null && user.user != null) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onBindPhoneRequired();
                        }
                    }

                    @Override
                    public void onError(String message, int errorCode) {
                        mView.onError(message);
                    }
                });
    }

    public void sendCode(String mobile, String codeType) {
        mModel.sendCode(mobile, codeType)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response body is not inspected; a successful response alone means
                        // the code was sent.
                        handleCodeSent((JsonElement) o);
                    }

                    public void handleCodeSent(JsonElement element) {
                        mView.onCodeSent();
                    }

                    @Override
                    public void onError(String message, int errorCode) {
                        mView.onError(message);
                    }
                });
    }

}
