/*
 * Builds the UserApi service and calls sendVerifyCode with the phone and the given string. Network
 * work runs on the IO scheduler and results arrive on Android's main thread, so observers may
 * touch views.
 */
package me.fenvifen.loverfund.business.user.resetpassword;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.UserApi;

public class PasswordResetModel implements BaseModel {
    public Observable requestPasswordReset(String phone, String code) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .sendVerifyCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
