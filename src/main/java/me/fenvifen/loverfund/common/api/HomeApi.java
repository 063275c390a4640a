/*
 * Declares the home page endpoints for Retrofit. Each POST returns an Observable of ApiResult for
 * an ApiObserver to unwrap, and only the methods with fields are form-encoded.
 */
package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.home.LoverAccountBean;
import me.fenvifen.loverfund.bean.home.ShareWishAccountBean;
import me.fenvifen.loverfund.bean.home.UserDailyTopUPListBean;
import me.fenvifen.loverfund.bean.user.ActivationInfoBean;
import me.fenvifen.loverfund.bean.user.UserCardTypeBean;
import me.fenvifen.loverfund.bean.user.UserDailySaveDetailBean;
import me.fenvifen.loverfund.bean.user.UserHomeCardListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the home page: match type, activation, cards, the lover fund account and
 * the daily top-ups.
 */
public interface HomeApi {

    @POST("/homepage/card_type/get")
    Observable<ApiResult<UserCardTypeBean>> getCardType();

    @POST("/homepage/activation/get")
    Observable<ApiResult<ActivationInfoBean>> getActivationInfo();

    /**
     * The reply to activation is bare JSON, while getActivationInfo above returns the state as a
     * bean.
     */
    @POST("/homepage/activation/activate")
    Observable<ApiResult<JsonElement>> activate();

    @POST("/homepage/card/list")
    Observable<ApiResult<UserHomeCardListBean>> getHomeCards();

    /**
     * getAccountByDate and getLoverAccount return the same LoverAccountBean. One is chosen by date
     * on the home path, the other by user_id on the account path.
     */
    @FormUrlEncoded
    @POST("/homepage/account/get")
    Observable<ApiResult<LoverAccountBean>> getAccountByDate(@Field("date") String date);

    @FormUrlEncoded
    @POST("/account/lover/get")
    Observable<ApiResult<LoverAccountBean>> getLoverAccount(@Field("user_id") long userId);

    @FormUrlEncoded
    @POST("/homepage/daily_topup/get")
    Observable<ApiResult<UserDailySaveDetailBean>> getDailySaveDetail(@Field("topup_date") String date);

    /**
     * Sends a range as begin_date and end_date, unlike the single topup_date of
     * getDailySaveDetail.
     */
    @FormUrlEncoded
    @POST("/homepage/daily_topup/list")
    Observable<ApiResult<UserDailyTopUPListBean>> getDailyTopUpList(@Field("begin_date") String beginDate,
                                                                     @Field("end_date") String endDate);

    @POST("/homepage/share_wish_account/get")
    Observable<ApiResult<ShareWishAccountBean>> getShareWishAccount();

    /**
     * Receives the shared wish account that getShareWishAccount reads; the reply is bare JSON.
     */
    @POST("/homepage/share_wish_account/receive")
    Observable<ApiResult<JsonElement>> receiveShareWishAccount();
}
