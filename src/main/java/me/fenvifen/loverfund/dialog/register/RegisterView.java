/*
 * Callbacks RegisterPresent fires on the main thread to report each server result back to the
 * registration dialog.
 */
package me.fenvifen.loverfund.dialog.register;

import com.belrovio.core.BaseView;

import me.fenvifen.loverfund.bean.user.User;

public interface RegisterView extends BaseView {

    void onRegisterCheck(boolean hasRegistered);

    void onBindPhoneRequired();

    void onCodeSent();

    void onLoginSuccess(User user);

    void onError(String message);

}
