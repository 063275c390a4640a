/*
 * Wraps each contract request the activities need: create, modify, fetch the public agreement,
 * fetch the current contract, confirm, and generate an invite code. Every method asks the shared
 * ApiFactory for a UserApi service and returns that request's Observable with the threading
 * already applied. No state is held here, so the methods may be called in any order, and the
 * caller subscribes and handles the result.
 */
package me.fenvifen.loverfund.business.contract;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.common.api.UserApi;

/**
 * Contract network calls. Every returned Observable subscribes on Schedulers.io() and delivers on
 * the main thread, so subscribers may update views directly.
 */
public class ContractModel implements BaseModel {

  /**
   * creatorAmount and receiverAmount are passed through unchanged as doubles; no range check is
   * made here.
   */
  public Observable createContract(String contract, double creatorAmount, double receiverAmount) {
    return ApiFactory.getInstance().createService(UserApi.class)
        .addContract(contract, creatorAmount, receiverAmount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The contract id goes first, followed by the same three values that createContract sends.
   */
  public Observable modifyContract(int contractId, String contract, double creatorAmount, double receiverAmount) {
    return ApiFactory.getInstance().createService(UserApi.class)
            .modifyContract(contractId, contract, creatorAmount, receiverAmount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable getPublicAgreement() {
    return ApiFactory.getInstance().createService(UserApi.class)
        .getPublicAgreement()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable getCurrentContract() {
    return ApiFactory.getInstance().createService(UserApi.class)
        .getContract()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The id here is a long, while modifyContract takes its contract id as an int.
   */
  public Observable confirmContract(long id) {
    return ApiFactory.getInstance().createService(UserApi.class)
            .confirmContract(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable generateInviteCode() {
    return ApiFactory.getInstance().createService(UserApi.class)
        .generateInviteCode()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
