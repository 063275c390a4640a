/*
 * Registers a user through the app's own UserApi and saves the returned user through UserManager.
 * It then shows that the saved login goes with later requests from the same Api, because
 * getUserInfo succeeds and returns that user. The server runs in-process for the whole class.
 */
package me.fenvifen.loverfund.application;

import static org.junit.Assert.assertEquals;

import com.belrovio.http.ApiFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import loverfund.backend.BackendServer;
import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.manager.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserTokenTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before any Api is created in this class, so the service made in the test points at
        // this server.
        System.setProperty("loverfund.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("loverfund.server");
        server.stop();
    }

    @Test
    public void theSavedLoginTravelsAsUserToken() {
        UserApi api = ApiFactory.getInstance().createService(UserApi.class);
        api.sendVerifyCode("13900000001", "register").blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13900000001");
        // The verification code is read from the server's store, so registration passes without
        // any outside delivery.
        form.put("verify_code", server.store.verifyCode("13900000001", "register"));
        form.put("password", "pw");
        form.put("registration_id", "");
        form.put("operate_type", "register");
        UserManager.getInstance().saveUser(api.register(form).blockingFirst().bean);

        ApiResult<User> info = api.getUserInfo().blockingFirst();
        assertEquals(ApiResult.REQUEST_SUCCESS, info.code);
        assertEquals("13900000001", info.bean.user.mobile);
    }
}
