/*
 * Checks how ApiObserver turns each server reply into an onSuccess or onError call, against the
 * test backend started before each test. Every call subscribes a recording observer that appends
 * the decoded data or the error code to calls. Each test then reads calls.get(0) straight after
 * subscribing, with no wait, so the tests expect delivery before subscribe returns. The app status
 * is set online before each test and force-killed after it, so a status change made in one test
 * does not carry into the next.
 */
package me.fenvifen.loverfund.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.http.ApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.EnvInfoBean;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.manager.UserManager;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    /**
     * Retrofit interface that ApiFactory builds like any other service: a call with no parameters
     * and a form-encoded login.
     */
    interface TestApi {
        @POST("/user/ext_info/get")
        Observable<ApiResult<User>> getExtInfo();

        @FormUrlEncoded
        @POST("/user/login")
        Observable<ApiResult<User>> login(@Field("mobile") String mobile, @Field("password") String password);
    }

    /**
     * Results in arrival order: the decoded data object for a success, an Integer code for an
     * error.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void startBackend() {
        TestBackend.start();
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
    }

    @After
    public void restoreStatus() {
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_FORCE_KILLED);
    }

    /**
     * The observer is raw, so onSuccess gets Object; the first test checks that the bean class
     * still follows the Retrofit method's declared type.
     */
    private <T> void call(Observable<ApiResult<T>> request) {
        request.subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                calls.add(data);
            }

            @Override
            public void onError(int code) {
                calls.add(code);
            }
        });
    }

    @Test
    public void successDeliversTheMethodsBeanToARawObserver() {
        call(ApiFactory.getInstance().createService(EnvApi.class).getEnvInfo("device"));
        assertEquals(EnvInfoBean.class, calls.get(0).getClass());
    }

    @Test
    public void messageCodeIsShownAndGivenToOnError() {
        call(ApiFactory.getInstance().createService(TestApi.class).login("13800000000", "x"));
        assertEquals(ApiResult.TOAST, calls.get(0));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // A message code leaves the login state alone: the status stays online, unlike the
        // logged-in-elsewhere case below.
        assertEquals(AppStatusTracker.STATUS_ONLINE, AppStatusTracker.getInstance().getAppStatus());
    }

    @Test
    public void loginElsewhereEndsThisLogin() {
        TestBackend.register("13900000001");
        TestBackend.signIn("13900000001");
        // A second login for the same number, posted straight to the server, is what should turn
        // the next call on the session signIn set up into the logged-in-elsewhere code.
        TestBackend.post(null, "/user/login", "mobile", "13900000001", "password", TestBackend.hash(TestBackend.PASSWORD));
        call(ApiFactory.getInstance().createService(TestApi.class).getExtInfo());
        assertEquals(ApiResult.ERROR_LOGGED_IN_ELSEWHERE, calls.get(0));
        // On that code the observer is expected to clear the stored user and switch the status to
        // kick-out.
        assertNull(UserManager.getInstance().getUser());
        assertEquals(AppStatusTracker.STATUS_KICK_OUT, AppStatusTracker.getInstance().getAppStatus());
    }

    @Test
    public void unreachableServerGivesMinusOne() {
        // ApiFactory is re-initialised with the app's token interceptor to point at port 1 on
        // localhost, where the connection fails, so onError receives -1.
        ApiFactory.init("http://localhost:1/", LoverFundApplication.TOKEN_INTERCEPTOR);
        call(ApiFactory.getInstance().createService(EnvApi.class).getVersionInfo());
        assertEquals(-1, calls.get(0));
    }
}
