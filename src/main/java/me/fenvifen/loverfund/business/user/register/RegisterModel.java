/*
 * Builds the UserApi call that asks the server to send a verification code, running it on an IO
 * thread and delivering results on the main thread, where the presenter touches views.
 */
package me.fenvifen.loverfund.business.user.register;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.UserApi;

public class RegisterModel implements BaseModel{

    public Observable requestVerifyCode(String mobile, String operation) {
        return ApiFactory.getInstance().createService(UserApi.class)
                .sendVerifyCode(mobile, operation).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
