/*
 * Turns the activity's requests into model calls and routes each result back to the view. Every
 * method subscribes an ApiObserver to the model's Observable, casts the success payload and
 * forwards success or error. It forwards only while isViewAttached reports a view, so responses
 * that arrive after the screen has detached are dropped.
 */
package me.fenvifen.loverfund.business.user.codeverify;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import java.util.Map;

import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class CodeVerifyPresent extends BasePresenter<CodeVerifyModel, CodeVerifyView> {

    public void register(Map<String, String> map) {
        mModel.register(map).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The payload is assumed to be a User; any other type fails this cast.
                handleLoginSuccess((User) data);
            }

            public void handleLoginSuccess(User user) {
                if (isViewAttached()) {
                    mView.onLoginSuccess(user);
                }
            }


            @Override
            public void onError(int type) {
                if (isViewAttached()) {
                    mView.onError(type);
                }
            }
        });
    }

    public void thirdPartyBind(Map<String, String> map) {
        // Binding is sent through the model's thirdPartyRegister request; the map's operate_type
        // is what marks it as a binding.
        mModel.thirdPartyRegister(map).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                handleLoginSuccess((User) data);
            }

            public void handleLoginSuccess(User user) {
                if (isViewAttached()) {
                    mView.onLoginSuccess(user);
                }
            }


            @Override
            public void onError(int type) {
                if (isViewAttached()) {
                    mView.onError(type);
                }
            }
        });
    }



    public void sendVerifyCode(String mobile, String type) {
        mModel.sendVerifyCode(mobile, type).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The response body is not inspected; any success shows the code-received dialog.
                handleVerifyCodeSent((JsonElement) data);
            }


            public void handleVerifyCodeSent(JsonElement data) {
                if (isViewAttached()) {
                    mView.showCodeReceivedDialog();
                }
            }

            @Override
            public void onError(int type) {
                if (isViewAttached()) {
                    mView.onError(type);
                }
            }
        });
    }


    public void resetPassword(Map<String, String> map) {
        mModel.resetPassword(map).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // A password reset answers with a User and ends the same way as a login.
                handleLoginSuccess((User) data);
            }

            public void handleLoginSuccess(User user) {
                if (isViewAttached()) {
                    mView.onLoginSuccess(user);
                }
            }


            @Override
            public void onError(int type) {
                if (isViewAttached()) {
                    mView.onError(type);
                }
            }
        });
    }
}
