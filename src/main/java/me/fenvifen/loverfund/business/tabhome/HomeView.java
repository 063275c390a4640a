/*
 * Callbacks the home presenter pushes results into: one show method per loaded bean, one signal
 * for successful activation, and a single error sink shared by every request, taking an integer
 * code.
 */
package me.fenvifen.loverfund.business.tabhome;

import me.fenvifen.loverfund.bean.home.LoverAccountBean;
import me.fenvifen.loverfund.bean.user.ActivationInfoBean;
import me.fenvifen.loverfund.bean.user.UserCardTypeBean;
import me.fenvifen.loverfund.bean.user.UserHomeCardListBean;

public interface HomeView {
    void showActivationInfo(ActivationInfoBean bean);

    void showLoverAccount(LoverAccountBean bean);

    void showHomeCardList(UserHomeCardListBean bean);

    void showCardType(UserCardTypeBean bean);

    void onActivated();

    void onError(int code);
}
