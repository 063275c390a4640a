/*
 * Asks the server for its environment settings, form-encoding the device id, and for the newest
 * app version, which sends no fields.
 */
package me.fenvifen.loverfund.common.api;

import io.reactivex.Observable;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.EnvInfoBean;
import me.fenvifen.loverfund.bean.VersionInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the server environment and the newest app version.
 */
public interface EnvApi {

    @FormUrlEncoded
    @POST("/common/env/get")
    Observable<ApiResult<EnvInfoBean>> getEnvInfo(@Field("device_id") String deviceId);

    @POST("/common/version/get")
    Observable<ApiResult<VersionInfoBean>> getVersionInfo();
}
