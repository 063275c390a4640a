/*
 * Callbacks the presenter uses to report the registration check, a sent code and failures.
 */
package me.fenvifen.loverfund.business.user.mobilecheck;

import me.fenvifen.loverfund.bean.user.RegisterInfo;

public interface MobileCheckView {
    void showVerifyCodeDialog();
    void onRegisterInfoLoaded(RegisterInfo registerInfo);
    void onError(int errorCode);
}
