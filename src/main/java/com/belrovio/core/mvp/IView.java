/*
 * View contract for finished-activity checks and showing or dismissing loading.
 */
package com.belrovio.core.mvp;

public interface IView {

    boolean isActivityFinished();

    void showLoading();

    void dismissLoading();

}
