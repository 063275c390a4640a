/*
 * Builds the phone/password login request and the third-party login request from UserApi through
 * ApiFactory. Each request is returned as an Observable that runs the network call on the io
 * scheduler and delivers results on the Android main thread, so LoginPresent's observers can
 * update the view directly. Nothing is sent until the presenter subscribes.
 */
package me.fenvifen.loverfund.business.user.login;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.UserApi;

public class LoginModel implements BaseModel {
    public Observable login(String phoneNum, String pwd, String regId) {
        return  ApiFactory.getInstance().
                createService(UserApi.class).login(phoneNum,pwd,regId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Observable loginWithThirdParty(String thirdPartyNo, int thirdType, String regId, String openId) {
        return  ApiFactory.getInstance().
                createService(UserApi.class).thirdPartyLogin(thirdPartyNo,thirdType,regId,openId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }
}
