/*
 * Wraps the home and wish API calls as Observables for callers in the home tab. Each method gets a
 * service from ApiFactory and returns the call's Observable set to subscribe on the IO scheduler
 * and deliver results on the Android main thread. Callers therefore update views directly in their
 * observers. Because the Observables are raw, callers must cast the emitted item to the expected
 * bean.
 */
package me.fenvifen.loverfund.business.tabhome;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.api.WishApi;

public class HomeModel implements BaseModel {

    /**
     * The date string is passed to getAccountByDate unchanged; its format is whatever that
     * endpoint expects.
     */
    public Observable fetchAccountByDate(String date){
        return ApiFactory.getInstance().createService(HomeApi.class).getAccountByDate(date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchActivationInfo(){
        return ApiFactory.getInstance().createService(HomeApi.class).getActivationInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other methods here, this one triggers an action instead of fetching data, so each
     * subscription to the returned Observable makes the call again.
     */
    public Observable activate(){
        return ApiFactory.getInstance().createService(HomeApi.class).activate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchHomeCards(){
        return ApiFactory.getInstance().createService(HomeApi.class).getHomeCards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchCardType(){
        return ApiFactory.getInstance().createService(HomeApi.class).getCardType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uses WishApi instead of HomeApi, but applies the same IO and main-thread schedulers.
     */
    public Observable markWishDone(long wishId){
        return ApiFactory.getInstance().createService(WishApi.class).markWishDone(wishId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
