/*
 * Declares the account, bank card, bill and withdrawal endpoints for Retrofit. Each is a POST
 * returning an Observable of ApiResult for an ApiObserver to unwrap. Form-encoded methods send
 * their parameters as named fields. Those without parameters send no fields and so carry no
 * @FormUrlEncoded.
 */
package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.bill.BillBean;
import me.fenvifen.loverfund.bean.drawmoney.AccountConfigBean;
import me.fenvifen.loverfund.bean.drawmoney.BankCardInfoBean;
import me.fenvifen.loverfund.bean.drawmoney.CardListBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawAuditedDataBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawDetailBean;
import me.fenvifen.loverfund.bean.drawmoney.DrawUnauditedListBean;
import me.fenvifen.loverfund.bean.drawmoney.MateAccountBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the couple's account, bank cards, the bill and withdrawals with the
 * partner's audit.
 */
public interface DrawMoneyApi {

    /**
     * The mate endpoints read the partner's account and wish list; both take no fields.
     */
    @POST("/account/mate/get")
    Observable<ApiResult<MateAccountBean>> getMateAccount();

    @POST("/account/mate/wish_list")
    Observable<ApiResult<WishDetailListBean>> getMateWishList();

    /**
     * Returns the same bean type as getMateWishList, but from the withdrawal path.
     */
    @POST("/withdrawal/wish/list")
    Observable<ApiResult<WishDetailListBean>> getWishList();

    @POST("/bank_card/get")
    Observable<ApiResult<BankCardInfoBean>> getBankCardInfo();

    @POST("/bank_card/list")
    Observable<ApiResult<CardListBean>> getBankCards();

    /**
     * Each map entry becomes one form field named by its key. Retrofit refuses a null key or value
     * in the map, so the caller must put only filled-in entries.
     */
    @FormUrlEncoded
    @POST("/bank_card/add")
    Observable<ApiResult<JsonElement>> addBankCard(@FieldMap Map<String, String> option);

    /**
     * Removes a card by bank_card_id.
     */
    @FormUrlEncoded
    @POST("/bank_card/remove")
    Observable<ApiResult<JsonElement>> deleteBankCard(@Field("bank_card_id") long bankCardId);

    @POST("/account/config/get")
    Observable<ApiResult<AccountConfigBean>> getAccountConfig();

    /**
     * loveFundAmount is the part taken from the love fund. userWishes is the JSON array
     * [{"user_wish_id":..,"amount":..}] of the wish parts; when it is null the field is left out.
     */
    @FormUrlEncoded
    @POST("/withdrawal/temporary/apply")
    Observable<ApiResult<JsonElement>> addTemporaryDraw(@Field("bank_card_id") long bankCardId,
                                                        @Field("amount") double amount,
                                                        @Field("purpose_type") int purposeType,
                                                        @Field("apply_desc") String applyDesc,
                                                        @Field("love_fund_amount") double loveFundAmount,
                                                        @Field("user_wishes") String userWishes);

    /**
     * Paged by current_page and page_size, like the diary and feedback lists.
     */
    @FormUrlEncoded
    @POST("/account/bill/list")
    Observable<ApiResult<BillBean>> getBillList(@Field("current_page") int page, @Field("page_size") int pageSize);

    /**
     * Names one withdrawal by withdrawal_id; operateDraw below names it by id instead.
     */
    @FormUrlEncoded
    @POST("/withdrawal/detail/get")
    Observable<ApiResult<DrawDetailBean>> getDrawDetail(@Field("withdrawal_id") long withdrawalId);

    /**
     * Unaudited withdrawals come in one unpaged list. Audited ones below are paged and filtered by
     * type.
     */
    @POST("/withdrawal/unaudited/list")
    Observable<ApiResult<DrawUnauditedListBean>> getUnauditedDraws();

    @FormUrlEncoded
    @POST("/withdrawal/audited/list")
    Observable<ApiResult<DrawAuditedDataBean>> getAuditedDraws(@Field("current_page") int page,
                                                               @Field("page_size") int pageSize,
                                                               @Field("type") int type);

    /**
     * status is 1 to agree and 2 to deny.
     */
    @FormUrlEncoded
    @POST("/withdrawal/audit")
    Observable<ApiResult<JsonElement>> operateDraw(@Field("id") long id, @Field("status") int status);
}
