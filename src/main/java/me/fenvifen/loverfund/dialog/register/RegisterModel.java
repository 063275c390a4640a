package me.fenvifen.loverfund.dialog.register;

import com.belrovio.core.BaseModel;
import com.belrovio.http.ApiFactory;

import java.util.Map;

import me.fenvifen.loverfund.common.api.UserApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModel implements BaseModel {

    /**
     * Every request here is built from UserApi through ApiFactory and returned untyped. The
     * presenter casts the result in its observer.
     */
    public Observable checkRegister(String mobile) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .checkRegister(mobile)
                .g(Schedulers.aie())
                .d(AndroidSchedulers.mainThread());
    }

    public Observable thirdPartyLogin(Map map) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .thirdPartyLogin(map)
                .g(Schedulers.aie())
                .d(AndroidSchedulers.mainThread());
    }

    /**
     * codeType is "register" or "thirdpartyRegister" in this flow.
     */
    public Observable sendCode(String mobile, String codeType) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .sendCode(mobile, codeType)
                .g(Schedulers.aie())
                .d(AndroidSchedulers.mainThread());
    }
}
