/*
 * Declares the wish requests of a Retrofit service: banners and boutique lists, likes, reports and
 * shares of user-made wishes, the user's own wishes with their comments, daily statistics and
 * withdrawals, and the paged wish market. Every method is a POST returning an Observable of
 * ApiResult around a Gson-parsed bean, or a raw JsonElement where no bean is declared. The calls
 * share no state. Ids taken from one reply, such as a wish_id from a list or a user_wish_id from
 * getUserWishList, are what the detail, comment and withdrawal calls take.
 */
package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.wish.BannerBean;
import me.fenvifen.loverfund.bean.wish.BoutiqueWishListBean;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.MateInfoBean;
import me.fenvifen.loverfund.bean.wish.UGCWishDetailBean;
import me.fenvifen.loverfund.bean.wish.UserCreateWishDataBean;
import me.fenvifen.loverfund.bean.wish.UserWishBean;
import me.fenvifen.loverfund.bean.wish.WishActivityBean;
import me.fenvifen.loverfund.bean.wish.WishDailyTopUPListBean;
import me.fenvifen.loverfund.bean.wish.WishDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;
import me.fenvifen.loverfund.bean.wish.WishMarketBean;
import me.fenvifen.loverfund.bean.wish.mate.MateWishDetailWholeBean;
import me.fenvifen.loverfund.bean.wish.mate.SaveStatisticDatasBean;
import me.fenvifen.loverfund.bean.wish.mate.WishCommentListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WishApi {

    // wish module api

    @POST("wish/banner/list")
    Observable<ApiResult<BannerBean>> getBannerList();

    @POST("/wish/boutique/list")
    Observable<ApiResult<BoutiqueWishListBean>> getBoutiqueWishList();

    @FormUrlEncoded
    @POST("/wish/ugc/share")
    Observable<ApiResult<JsonElement>> shareUgcWish(@Field("wuid") String wuid);

    @FormUrlEncoded
    @POST("wish/favorite")
    Observable<ApiResult<LikedBean>> likeWish(@Field("wish_id") long wishId);

    @FormUrlEncoded
    @POST("/wish/ugc/favorite")
    Observable<ApiResult<LikedBean>> likeUgcWish(@Field("id") long id);

    @FormUrlEncoded
    @POST("/wish/ugc/report")
    Observable<ApiResult<JsonElement>> reportUgcWish(@Field("id") long id, @Field("content") String content);

    @POST("/wish/recommend/list")
    Observable<ApiResult<WishDetailListBean>> getRecommendWishList();

    @FormUrlEncoded
    @POST("/wish/detail/get")
    Observable<ApiResult<WishDetailBean>> getWishDetail(@Field("wish_id") long wishId);

    @FormUrlEncoded
    @POST("wish/user/add")
    Observable<ApiResult<JsonElement>> addUserWish(@Field("wish_id") long wishId);

    @FormUrlEncoded
    @POST("wish/user/wish_done")
    Observable<ApiResult<JsonElement>> markWishDone(@Field("user_wish_id") long wishId);

    @FormUrlEncoded
    @POST("wish/user/wish_remove")
    Observable<ApiResult<JsonElement>> removeUserWish(@Field("user_wish_id") long wishId);

    @FormUrlEncoded
    @POST("wish/user/wish_list")
    Observable<ApiResult<UserWishBean>> getUserWishList(@Field("status") int status);

    @FormUrlEncoded
    @POST("/wish/ugc_detail/get")
    Observable<ApiResult<UGCWishDetailBean>> getUgcWishDetail(@Field("id") long id);

    @FormUrlEncoded
    @POST("/wish/mate/ugc_detail/get")
    Observable<ApiResult<UGCWishDetailBean>> getMateUgcWishDetail(@Field("user_wish_id") long id);

    @POST("/wish/user/wish_list/mate_Info")
    Observable<ApiResult<MateInfoBean>> getMateInfo();

    @FormUrlEncoded
    @POST("/wish/user/wish_detail/get")
    Observable<ApiResult<MateWishDetailWholeBean>> getUserWishDetail(@Field("user_wish_id") long wishId);

    @FormUrlEncoded
    @POST("/wish/user/comment/list")
    Observable<ApiResult<WishCommentListBean>> getWishCommentList(@Field("user_wish_id") long wishId);

    @FormUrlEncoded
    @POST("/wish/user/comment/publish")
    Observable<ApiResult<JsonElement>> publishComment(@Field("user_wish_id") long wishId,
                                                      @Field("comment_content") String content);

    @FormUrlEncoded
    @POST("/wish/user/comment/remove")
    Observable<ApiResult<JsonElement>> removeComment(@Field("comment_id") long id);

    @FormUrlEncoded
    @POST("/wish/user/withdrawal/info")
    Observable<ApiResult<JsonElement>> getWithdrawalInfo(@Field("user_wish_id") long wishId);

    @FormUrlEncoded
    @POST("/wish/user/wish_detail/daily_detail")
    Observable<ApiResult<SaveStatisticDatasBean>> getDailyDetailList(@Field("user_wish_id") long wishId,
                                                                     @Field("begin_date") String beginDate,
                                                                     @Field("end_date") String endDate,
                                                                     @Field("current_page") int currentPage,
                                                                     @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/wish/user/wish_detail/daily_topup")
    Observable<ApiResult<WishDailyTopUPListBean>> getDailyTopUpList(@Field("user_wish_id") long wishId,
                                                                    @Field("begin_date") String beginDate,
                                                                    @Field("end_date") String endDate);

    @FormUrlEncoded
    @POST("/wish/market/list")
    Observable<ApiResult<WishMarketBean>> getWishMarketList(@Field("current_page") int page,
                                                            @Field("page_size") int pageSize);

    /**
     * The market list of one category, for the older tab pages; a null category is left out.
     */
    @FormUrlEncoded
    @POST("/wish/market/list")
    Observable<ApiResult<WishMarketBean>> getWishMarket(@Field("current_page") int page, @Field("page_size") int pageSize,
                                                        @Field("category") String category);

    @FormUrlEncoded
    @POST("/wish/upgc/list")
    Observable<ApiResult<UserCreateWishDataBean>> getUserCreatedWishList(@Field("current_page") int page,
                                                                         @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/wish/ugc/add")
    Observable<ApiResult<WishActivityBean>> createUgcWish(@Field("wish_name") String wishName,
                                                          @Field("category") int category, @Field("amount") double
                                                                  amount, @Field("needs_days") int needsDays);

    @FormUrlEncoded
    @POST("/wish/withdrawal/apply")
    Observable<ApiResult<JsonElement>> applyWithdrawal(@Field("bank_card_id") long bankCardId,
                                                       @Field("user_wish_id") long wishId,
                                                       @Field("purpose_type") int type, @Field("apply_desc") String
                                                               explain);
}
