/*
 * Callbacks the presenter uses to report code-send success or failure.
 */
package me.fenvifen.loverfund.business.user.register;

public interface RegisterView {
    void showVerifyCodeDialog();

    void onError(int errorCode);
}
