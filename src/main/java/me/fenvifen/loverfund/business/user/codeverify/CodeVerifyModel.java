/*
 * Wraps four UserApi requests. Each method gets the service from the ApiFactory singleton and
 * returns an RxJava 2 Observable that runs on the io scheduler and delivers on the Android main
 * thread, so presenter callbacks can touch views directly.
 */
package me.fenvifen.loverfund.business.user.codeverify;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.fenvifen.loverfund.common.api.UserApi;

public class CodeVerifyModel implements BaseModel {

    /**
     * The raw Observable type gives callers untyped data, which they cast themselves.
     */
    public Observable register(Map<String, String> map) {
        return ApiFactory.getInstance().createService(UserApi.class).register(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable thirdPartyRegister(Map<String, String> map) {
        return ApiFactory.getInstance().createService(UserApi.class).thirdPartyRegister(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable sendVerifyCode(String mobile, String type) {
        return ApiFactory.getInstance().createService(UserApi.class).sendVerifyCode(mobile, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable resetPassword(Map<String, String> map) {
        return ApiFactory.getInstance().createService(UserApi.class).resetPassword(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
