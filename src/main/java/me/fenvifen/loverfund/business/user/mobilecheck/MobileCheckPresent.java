/*
 * Subscribes to the model's two requests and passes their results or error codes to the view:
 * checkPhone feeds onRegisterInfoLoaded, and submitBinding feeds showVerifyCodeDialog.
 */
package me.fenvifen.loverfund.business.user.mobilecheck;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.bean.user.RegisterInfo;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class MobileCheckPresent extends BasePresenter<MobileCheckModel, MobileCheckView> {
    public void checkPhone(String phone){
        mModel.checkPhoneRegistered(phone).subscribe(new ApiObserver<RegisterInfo>() {
            @Override
            public void onSuccess(RegisterInfo t) {
                handleRegisterInfo(t);
            }

            public void handleRegisterInfo(RegisterInfo registerInfo) {
                // The view may have been detached while the request ran, and in that case the
                // result is dropped.
                if (isViewAttached()) {
                    mView.onRegisterInfoLoaded(registerInfo);
                }
            }

            @Override
            public void onError(int errorCode) {
                if(isViewAttached()){
                    mView.onError(errorCode);
                }
            }
        });
    }

    /**
     * The mark is thirdpartyBinding or thirdpartyRegister, as chosen by the activity. The response
     * body is not read; only success or failure matters.
     */
    public void submitBinding(String phone, String mark){
        mModel.bindThirdPartAccount(phone, mark).subscribe(new ApiObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement t) {
                handleBindSuccess(t);
            }

            public void handleBindSuccess(JsonElement t) {
                // Success only opens the dialog; the next screen starts when the user confirms it.
                mView.showVerifyCodeDialog();
            }

            @Override
            public void onError(int errorCode) {
                mView.onError(errorCode);
            }
        });
    }
}
