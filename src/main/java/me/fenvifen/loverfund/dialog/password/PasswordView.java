/*
 * Callbacks through which PasswordPresent reports errors, logins and password modifications back
 * to the dialog.
 */
package me.fenvifen.loverfund.dialog.password;

import com.belrovio.core.BaseView;

import me.fenvifen.loverfund.bean.user.User;

public interface PasswordView extends BaseView{

    void showError(String error);

    void onLoginSuccess(User data);

    void onPasswordModified(User user);
}
