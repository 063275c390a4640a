/*
 * Wraps two UserApi calls, the registration check and the verification-code request, as
 * Observables that the presenter subscribes to.
 */
package me.fenvifen.loverfund.business.user.mobilecheck;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.UserApi;

public class MobileCheckModel implements BaseModel {
    /**
     * Runs on Schedulers.io() and delivers on the main thread, because callers update views
     * directly.
     */
    public Observable checkPhoneRegistered(String phone) {
        return ApiFactory.getInstance().createService(UserApi.class)
                .isRegistered(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends the phone and the mark chosen by the activity to sendVerifyCode, with the same
     * scheduling as above; the presenter treats success as the code having been sent.
     */
    public Observable bindThirdPartAccount(String phone, String mark){
        return ApiFactory.getInstance().createService(UserApi.class)
                .sendVerifyCode(phone, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
