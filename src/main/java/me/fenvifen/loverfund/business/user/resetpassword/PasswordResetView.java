/*
 * Callbacks the presenter makes on the activity after a code request.
 */
package me.fenvifen.loverfund.business.user.resetpassword;

public interface PasswordResetView {
    void showVerifyCodeDialog();
    void onError(int errorCode);
}
