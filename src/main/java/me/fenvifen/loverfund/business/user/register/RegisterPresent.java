/*
 * Sends the code request through RegisterModel and reports back to RegisterView: success opens the
 * code dialog, and failure passes the error code on. Both callbacks check isViewAttached, so a
 * response arriving after the view detaches is dropped.
 */
package me.fenvifen.loverfund.business.user.register;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.common.api.ApiObserver;

public class RegisterPresent extends BasePresenter<RegisterModel, RegisterView> {

    public void sendVerifyCode(String mobile, String operation) {
        mModel.requestVerifyCode(mobile, operation).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Casts the response to JsonElement; its content is never read.
                handleSendSuccess((JsonElement) value);
            }

            public void handleSendSuccess(JsonElement jsonResponse) {
                if (isViewAttached()) {
                    mView.showVerifyCodeDialog();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (isViewAttached()) {
                    mView.onError(errorCode);
                }
            }
        });
    }
}
