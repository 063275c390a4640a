/*
 * Builds the user API's four password requests (set, login, reset and modify) from a caller's
 * parameter map. Each returns an Observable that subscribes on the io scheduler and delivers on
 * the Android main thread. Subscribing and handling results are left to the presenter.
 */
package me.fenvifen.loverfund.dialog.password;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import java.util.Map;

import me.fenvifen.loverfund.common.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PasswordModel implements BaseModel {

    //设置密码
    public Observable setPassword(Map map) {
        // The map is passed through unchanged; from PasswordDialog it carries "password" plus
        // whatever setParams supplied.
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .setPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); //目标切换到主线程
    }

    //登陆
    public Observable loginByPassword(Map map) {
        // Uses the same scheduling as setPassword, so observers can update views directly.
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); //目标切换到主线程
    }

    //重置密码（忘记密码）
    public Observable resetPassword(Map map) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); //目标切换到主线程
    }

    //修改密码
    public Observable modifyPassword(Map map) {
        return ApiFactory.getInstance()
                .createService(UserApi.class)
                .modifyPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); //目标切换到主线程
    }
}
