/*
 * Declares the account, mate-contract, notification, login and invite-code requests of a Retrofit
 * service, each a POST whose reply Gson turns into an ApiResult wrapping a bean, or a raw
 * JsonElement where no bean is declared. Retrofit builds the implementation from this interface,
 * and with an RxJava 2 call adapter each returned Observable sends its request only when
 * subscribed. The calls share no state. Form-encoded methods put @Field arguments or a whole
 * @FieldMap into the body. Some paths are declared twice, once with named fields and once with a
 * map the caller builds.
 */
package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.bean.contract.EditableBean;
import me.fenvifen.loverfund.bean.contract.PublicAgreementBean;
import me.fenvifen.loverfund.bean.home.NotifyBean;
import me.fenvifen.loverfund.bean.home.NotifyCountBean;
import me.fenvifen.loverfund.bean.user.AdvertisementBean;
import me.fenvifen.loverfund.bean.user.FeedBackListBean;
import me.fenvifen.loverfund.bean.user.RegisterInfo;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    // user sub module api

    @FormUrlEncoded
    @POST("/user/register")
    Observable<ApiResult<User>> register(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/user/thirdparty/register")
    Observable<ApiResult<User>> thirdPartyRegister(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/user/forget/resetpwd")
    Observable<ApiResult<User>> resetPassword(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/user/modifypwd")
    Observable<ApiResult<User>> modifyPassword(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/user/ext_info/modify")
    Observable<ApiResult<JsonElement>> modifyExtInfo(@FieldMap Map<String, String> option);

    @POST("/user/ext_info/get")
    Observable<ApiResult<User>> getExtInfo();

    @FormUrlEncoded
    @POST("/common/verify_code/send")
    Observable<ApiResult<JsonElement>> sendVerifyCode(@Field("mobile") String mobile, @Field("operate_type") String
            operateType);

    @FormUrlEncoded
    @POST("/common/verify_code/agreeContract")
    Observable<ApiResult<JsonElement>> verifyContractAgreement(@Field("mobile") String mobile,
                                                               @Field("operate_type") String operateType,
                                                               @Field("verify_code") String verifyCode);

    /**
     * Checks a sent code on its own, for the older dialog flow that sets the password afterwards.
     */
    @FormUrlEncoded
    @POST("/common/verify_code/verify")
    Observable<ApiResult<JsonElement>> verifyCode(@Field("mobile") String mobile, @Field("operate_type") String operateType,
                                                  @Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("/user/password/set")
    Observable<ApiResult<User>> setPassword(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/mate/contract/modify")
    Observable<ApiResult<JsonElement>> modifyContract(@Field("user_contract_id") int userContractId, @Field
            ("user_contract") String userContract, @Field("creator_agree_amount") double creatorAgreeAmount, @Field
            ("receiver_agree_amount") double receiverAgreeAmount);

    @FormUrlEncoded
    @POST("/user/thirdparty/login")
    Observable<ApiResult<User>> thirdPartyLogin(@Field("thirdparty_no") String thirdPartyNo,
                                                @Field("thirdparty_type") int thirdPartyType,
                                                @Field("registration_id") String registrationId,
                                                @Field("open_id") String openId);

    /**
     * The same login with the older dialogs' collected fields.
     */
    @FormUrlEncoded
    @POST("/user/thirdparty/login")
    Observable<ApiResult<User>> thirdPartyLogin(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("/mate/invite_code/connect")
    Observable<ApiResult<JsonElement>> connectInviteCode(@Field("invite_code") long inviteCode);

    @FormUrlEncoded
    @POST("/notification/list")
    Observable<ApiResult<NotifyBean>> getNotificationList(@Field("current_page") int page,
                                                          @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/user/suggestion/list")
    Observable<ApiResult<FeedBackListBean>> getFeedbackList(@Field("current_page") int page,
                                                            @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("mate/contract/confirm")
    Observable<ApiResult<JsonElement>> confirmContract(@Field("contract_id") long contract_id);

    @FormUrlEncoded
    @POST("/mate/contract/add")
    Observable<ApiResult<JsonElement>> addContract(@Field("user_contract") String userContractId, @Field
            ("creator_agree_amount") double creatorAgreeAmount, @Field("receiver_agree_amount") double
                                                           receiverAgreeAmount);

    @FormUrlEncoded
    @POST("/mate/contract/audit")
    Observable<ApiResult<JsonElement>> auditContract(@Field("status") int status, @Field("id") long contractId);

    @FormUrlEncoded
    @POST("/mate/contract/change")
    Observable<ApiResult<JsonElement>> changeContract(@Field("contract_amount") double boostTo);

    @FormUrlEncoded
    @POST("/user/is_register")
    Observable<ApiResult<RegisterInfo>> isRegistered(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/user/suggest")
    Observable<ApiResult<JsonElement>> submitSuggestion(@Field("suggestion") String suggestion);

    @FormUrlEncoded
    @POST("/notification/modify")
    Observable<ApiResult<JsonElement>> modifyNotification(@Field("notification_id") long itemId,
                                                          @Field("type") int type);

    @POST("/notification/count")
    Observable<ApiResult<NotifyCountBean>> getNotificationCount();

    @POST("/notification/clear")
    Observable<ApiResult<JsonElement>> clearNotifications();

    @FormUrlEncoded
    @POST("/user/login")
    Observable<ApiResult<User>> login(@Field("mobile") String mobile, @Field("password") String password,
                                      @Field("registration_id") String registrationId);

    @FormUrlEncoded
    @POST("/user/login")
    Observable<ApiResult<User>> login(@FieldMap Map<String, String> option);

    @POST("/mate/contract/changes/get")
    Observable<ApiResult<JsonElement>> getContractChanges();

    @POST("/activity/advertising/get")
    Observable<ApiResult<AdvertisementBean>> getAdvertisement();

    @POST("/homepage/wish_realize/list")
    Observable<ApiResult<WishDetailListBean>> getWishRealizeList();

    @POST("/homepage/wish_realize/read")
    Observable<ApiResult<JsonElement>> readWishRealize();

    @POST("/mate/invite_code/generate")
    Observable<ApiResult<JsonElement>> generateInviteCode();

    @POST("/mate/contract/is_edit")
    Observable<ApiResult<EditableBean>> isContractEditable();

    @POST("/mate/contract/get")
    Observable<ApiResult<ContractBean>> getContract();

    @POST("/mate/contract/common/list")
    Observable<ApiResult<PublicAgreementBean>> getPublicAgreement();

    @POST("/mate/break_up")
    Observable<ApiResult<JsonElement>> breakUp();

    @POST("user/info/get")
    Observable<ApiResult<User>> getUserInfo();

    @POST("/user/logout")
    Observable<ApiResult<JsonElement>> logout();
}
