/*
 * Drives the home tab: each public method asks HomeModel for one result, subscribes an ApiObserver
 * to it, and hands a success to the matching HomeView method. A failure from any of the five
 * requests goes to the same HomeView.onError with its integer code. The methods share no state
 * beyond the inherited mModel and mView, and no call order is required between them. Each call
 * makes a fresh subscription of its own.
 */
package me.fenvifen.loverfund.business.tabhome;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.bean.home.LoverAccountBean;
import me.fenvifen.loverfund.bean.user.ActivationInfoBean;
import me.fenvifen.loverfund.bean.user.UserCardTypeBean;
import me.fenvifen.loverfund.bean.user.UserHomeCardListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class HomePresent extends BasePresenter<HomeModel, HomeView> {

    /**
     * The model's fetchActivationInfo is expected to produce an ActivationInfoBean.
     */
    public void loadActivationInfo() {
        mModel.fetchActivationInfo()
                .subscribe(new ApiObserver<ActivationInfoBean>() {
                    @Override
                    public void onSuccess(ActivationInfoBean activationInfoBean) {
                        // Every callback checks isViewAttached() before touching mView, so a
                        // result or error arriving while it returns false is silently discarded.
                        if (isViewAttached()) {
                            mView.showActivationInfo(activationInfoBean);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            // All five requests report failures through this one view method, so
                            // the code alone does not tell the view which load failed.
                            mView.onError(code);
                        }
                    }
                });
    }

    /**
     * The date string is passed to fetchAccountByDate unchanged; no format or null check is made
     * here.
     */
    public void loadLoverAccount(String date) {
        mModel.fetchAccountByDate(date)
                .subscribe(new ApiObserver<LoverAccountBean>() {
                    @Override
                    public void onSuccess(LoverAccountBean accountBean) {
                        if (isViewAttached()) {
                            mView.showLoverAccount(accountBean);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onError(code);
                        }
                    }
                });
    }

    /**
     * The card list bean is forwarded whole; any empty-list handling is left to the view.
     */
    public void loadHomeCardList() {
        mModel.fetchHomeCards()
                .subscribe(new ApiObserver<UserHomeCardListBean>() {
                    @Override
                    public void onSuccess(UserHomeCardListBean cardListBean) {
                        if (isViewAttached()) {
                            mView.showHomeCardList(cardListBean);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onError(code);
                        }
                    }
                });
    }

    /**
     * Card type comes from the model's fetchCardType request.
     */
    public void loadCardType() {
        mModel.fetchCardType()
                .subscribe(new ApiObserver<UserCardTypeBean>() {
                    @Override
                    public void onSuccess(UserCardTypeBean cardTypeBean) {
                        if (isViewAttached()) {
                            mView.showCardType(cardTypeBean);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onError(code);
                        }
                    }
                });
    }

    /**
     * Sends the model's activate request. The JsonElement body of a success is ignored, and the
     * view only learns that activation succeeded.
     */
    public void active() {
        mModel.activate()
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        if (isViewAttached()) {
                            mView.onActivated();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onError(code);
                        }
                    }
                });
    }
}
