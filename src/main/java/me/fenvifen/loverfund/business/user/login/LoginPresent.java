/*
 * Subscribes to one of LoginModel's two requests and forwards the outcome to the LoginView. A
 * successful body is cast to User and passed to onLoginSuccess, and an error code is passed to
 * onError. Both paths first check isViewAttached, so a result that arrives after the view has gone
 * is dropped. The two methods differ only in which model request they subscribe to.
 */
package me.fenvifen.loverfund.business.user.login;

import com.belrovio.core.mvp.BasePresenter;

import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class LoginPresent extends BasePresenter<LoginModel, LoginView> {
    public void login(String phoneNum, String pwd, String regId) {
        mModel.login(phoneNum, pwd, regId).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object apiBaseEntity) {
                // A null body passes the cast and reaches the view as null, and
                // ThirdPartLoginActivity treats that as having no account.
                onLoginUser((User) apiBaseEntity);
            }

            public void onLoginUser(User user) {
                if (isViewAttached()) {
                    mView.onLoginSuccess(user);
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

    public void loginWithThirdParty(String thirdPartyNo, int thirdType, String regId, String openId) {
        mModel.loginWithThirdParty(thirdPartyNo, thirdType, regId,openId).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object apiBaseEntity) {
                onLoginUser((User) apiBaseEntity);
            }

            public void onLoginUser(User user) {
                if (isViewAttached()) {
                    mView.onLoginSuccess(user);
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
