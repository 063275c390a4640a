/*
 * Callbacks that LoginPresent uses to report a login result to either login screen.
 */
package me.fenvifen.loverfund.business.user.login;

import me.fenvifen.loverfund.bean.user.User;

public interface LoginView {
    void onLoginSuccess(User user);
    void onError(int msgId);
}
