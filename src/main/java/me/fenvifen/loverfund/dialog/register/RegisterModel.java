/*
 * Builds the three UserApi requests the registration flow needs. Each request subscribes on the io
 * scheduler and observes on the Android main thread, so presenter callbacks can update views
 * directly. The returned Observable does nothing until subscribed.
 */
package me.fenvifen.loverfund.dialog.register;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import java.util.Map;

import me.fenvifen.loverfund.common.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterModel implements BaseModel {

    public Observable checkRegister(String mobile) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .isRegistered(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map, usually the dialog's shared params, is forwarded to the API as-is.
     */
    public Observable thirdPartyLogin(Map map) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .thirdPartyLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable sendCode(String mobile, String codeType) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .sendVerifyCode(mobile, codeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
