/*
 * Callbacks the presenter invokes on the verification screen after each request.
 */
package me.fenvifen.loverfund.business.user.codeverify;

import me.fenvifen.loverfund.bean.user.User;

public interface CodeVerifyView {

    void onError(int type);

    void showCodeReceivedDialog();

    void onLoginSuccess(User user);
}
