package me.fenvifen.loverfund.business.tabhome;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.api.WishApi;

/**
 * Each method builds a HomeApi or WishApi request that subscribes on the io scheduler and delivers
 * on the main thread. Results are untyped Observables, so callers must know the payload type.
 */
public class HomeModel implements BaseModel {

    public Observable fetchTopUpByDate(String date){
        return ApiFactory.getInstance().createService(HomeApi.class).getTopUpByDate(date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchHomeData(){
        return ApiFactory.getInstance().createService(HomeApi.class).getHomeData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchHomeSummary(){
        return ApiFactory.getInstance().createService(HomeApi.class).getHomeSummary().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchHomeStatus(){
        return ApiFactory.getInstance().createService(HomeApi.class).getHomeStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable fetchHomeTips(){
        return ApiFactory.getInstance().createService(HomeApi.class).getHomeTips().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends markWishDone for wishId; the stream carries that call's result.
     */
    public Observable fetchWishById(long wishId){
        return ApiFactory.getInstance().createService(WishApi.class).markWishDone(wishId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
