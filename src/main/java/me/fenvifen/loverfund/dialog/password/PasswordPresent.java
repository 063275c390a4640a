/*
 * Subscribes to each PasswordModel request and forwards the outcome to the PasswordView. Set,
 * login and reset successes all go to onLoginSuccess, modify success goes to onPasswordModified,
 * and every failure goes to showError with only the message. mModel and mView are inherited from
 * BasePresenter and must be non-null before any call.
 */
package me.fenvifen.loverfund.dialog.password;

import com.belrovio.core.mvp.BasePresenter;

import java.util.Map;

import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class PasswordPresent extends BasePresenter<PasswordModel, PasswordView> {
    //设置密码
    public void setPassword(Map map) {

        // The object handed to onSuccess must be a User, or the cast throws ClassCastException.
        mModel.setPassword(map)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((User) o);
                    }

                    // The nested method just forwards, on the main thread because the model
                    // observes there.
                    public void onLoginSuccess(User result) {
                        mView.onLoginSuccess(result);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        mView.showError(msg);
                    }
                });
    }


    //登陆
    public void loginByPassword(Map map) {

        mModel.loginByPassword(map)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((User) o);
                    }

                    public void onLoginSuccess(User result) {
                        mView.onLoginSuccess(result);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        mView.showError(msg);
                    }
                });
    }


    //重置密码（忘记密码）
    public void resetPassword(Map map) {

        // A reset also reports success through onLoginSuccess, so the dialog saves the returned
        // user and runs afterLogin.
        mModel.resetPassword(map)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((User) o);
                    }

                    public void onLoginSuccess(User result) {
                        mView.onLoginSuccess(result);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        mView.showError(msg);
                    }
                });
    }


    //修改密码
    public void modifyPassword(Map map) {

        mModel.modifyPassword(map)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // Only this request reaches onPasswordModified, where the dialog just
                        // toasts and dismisses without saving the user.
                        onPasswordModified((User) o);
                    }


                    public void onPasswordModified(User result) {
                        mView.onPasswordModified(result);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        mView.showError(msg);
                    }
                });
    }
}
