package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.math.BigDecimal;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.pay.PaySuccessInfoBean;
import me.fenvifen.loverfund.bean.pay.WishPaymentRecordListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for saving money: the rows to pay, the pay order and what a payment achieved.
 */
public interface PayApi {

    @POST("/pay/wish_payment/list")
    Observable<ApiResult<WishPaymentRecordListBean>> getWishPaymentRecords();

    /**
     * transaction_type is the pay way (1 WeChat, 2 Alipay); params is the JSON array of the rows
     * paid. The reply is the provider's order: WeChat's request fields, or Alipay's {param}.
     */
    @FormUrlEncoded
    @POST("/pay/order/create")
    Observable<ApiResult<JsonElement>> createPayOrder(@Field("total_amount") BigDecimal totalAmount,
                                                      @Field("transaction_type") int payWay,
                                                      @Field("params") String params);

    @POST("/pay/success/get")
    Observable<ApiResult<PaySuccessInfoBean>> getPaySuccessInfo();

    @POST("/pay/share/get")
    Observable<ApiResult<JsonElement>> getShareImageUrl();
}
