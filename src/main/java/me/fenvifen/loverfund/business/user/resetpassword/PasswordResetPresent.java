/*
 * Subscribes to the model's request. Success calls the view's showVerifyCodeDialog, and failure
 * passes the error code to the view's onError.
 */
package me.fenvifen.loverfund.business.user.resetpassword;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.common.api.ApiObserver;

public class PasswordResetPresent  extends BasePresenter<PasswordResetModel, PasswordResetView> {
    public void requestResetCode(String phone,String code) {
        mModel.requestPasswordReset(phone,code)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The payload is cast to JsonElement and then unused. A payload of another
                        // type would throw ClassCastException.
                        handleSuccess((JsonElement) o);
                    }

                    public void handleSuccess(JsonElement o) {
                        mView.showVerifyCodeDialog();
                    }
                    @Override
                    public void onError(int errorCode) {
                        mView.onError(errorCode);
                    }
                });
    }
}
