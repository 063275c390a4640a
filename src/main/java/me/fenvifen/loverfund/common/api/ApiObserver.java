package me.fenvifen.loverfund.common.api;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.util.LogUtil;
import com.belrovio.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.common.manager.UserManager;
import retrofit2.HttpException;

/**
 * Observes an Api reply. Code 10000 gives onSuccess with the data parsed into the Api method's
 * bean; any other code shows msg and gives onError(msg, code); a failed request gives it the
 * exception's message with the HTTP status, or -1. onError(msg, code), the older callers' form,
 * goes on to onError(code). A missing or unusable token also ends the login: the user is cleared and the
 * app marked kicked out, so the next screen runs its kickOut. Given requests, it adds its request to
 * them, so whoever clears them drops the reply.
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<T>> {
    private final CompositeDisposable requests;

    public ApiObserver() {
        this(null);
    }

    public ApiObserver(CompositeDisposable requests) {
        this.requests = requests;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (requests != null) {
            requests.add(d);
        }
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result.code == ApiResult.REQUEST_SUCCESS) {
            onSuccess(result.bean);
            return;
        }
        ToastUtil.show(LoverFundApplication.getInstance(), result.msg);
        if (result.code == ApiResult.ERROR_LOGIN
                || (result.code >= ApiResult.ERROR_NOT_LOGGED_IN && result.code <= ApiResult.ERROR_LOGGED_IN_ELSEWHERE)) {
            UserManager.getInstance().clear();
            AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_KICK_OUT);
        }
        onError(result.msg, result.code);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("ApiObserver", String.valueOf(e));
        onError(e.getMessage(), e instanceof HttpException ? ((HttpException) e).code() : -1);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T data) {
    }

    public void onError(String msg, int code) {
        onError(code);
    }

    public void onError(int code) {
    }
}
