package me.fenvifen.loverfund;

import android.os.Looper;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.util.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import loverfund.backend.BackendServer;
import loverfund.backend.Store;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.manager.UserManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Test support: the backend stand-in in this JVM, the app pointed at it, users set up through the server's own
 * routes, and waiting for replies on Robolectric's paused main looper.
 */
public final class TestBackend {
    public static final String PASSWORD = "lovefund1";
    private static BackendServer server;
    private static final OkHttpClient http = new OkHttpClient();

    private TestBackend() {
    }

    /**
     * Starts the server once and points the app's Api at it; call from @Before. It also marks the app as started
     * normally, as the splash does, so screens started directly don't take the restart path, and re-enables
     * ButterKnife's click debouncing, whose reset an earlier test may have left queued on its own looper. Requests
     * run on the calling thread instead of the io pool, so no reply of one test arrives during the next; replies
     * still reach the screens through the main looper, as on a device.
     */
    public static Store start() {
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("loverfund.server", server.baseUrl());
        LoverFundApplication.getInstance().initApi();
        return server.store;
    }

    public static Store store() {
        return server.store;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idleMainLooper();
    }

    /**
     * Runs the main looper, frames included, until it and the image loader's worker threads have been quiet for a
     * while (at most about 2 s), so what a test left pending (a layout pass, an image on its way) reaches its own
     * screens before the test ends.
     */
    public static void settle() {
        for (int quiet = 0, i = 0; quiet < 5 && i < 60; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getName().startsWith("fifo-pool") && t.getState() == Thread.State.RUNNABLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Settles as settle does and returns what crashed on the way, where RxJava would end the app. */
    public static List<Throwable> crashesWhileSettling() {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }

    /** POSTs a form to the server and returns data; fails on any code but 10000. */
    public static JsonObject post(String token, String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path.replaceFirst("^/", "")).post(form.build());
        if (token != null) {
            request.header("user_token", token);
        }
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() != 10000) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends the payment provider's notice for an order (POST /pay/notify); "success" once paid, else "fail". */
    public static String payNotice(String outTradeNo) {
        Request request = new Request.Builder().url(server.baseUrl() + "pay/notify")
                .post(new FormBody.Builder().add("out_trade_no", outTradeNo).build()).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user with the code the server sent; returns the token. */
    public static String register(String mobile) {
        post(null, "/common/verify_code/send", "mobile", mobile, "operate_type", "register");
        return post(null, "/user/register", "mobile", mobile, "operate_type", "register", "password", hash(PASSWORD),
                "verify_code", store().verifyCode(mobile, "register"), "registration_id", "")
                .getAsJsonObject("user").get("user_token").getAsString();
    }

    /** Registers the inviter with a contract of the given daily amount; returns the invite code it generates. */
    public static String invite(String inviter, double amount) {
        String a = register(inviter);
        post(a, "/mate/contract/add", "user_contract", "", "creator_agree_amount", String.valueOf(amount),
                "receiver_agree_amount", String.valueOf(amount));
        return post(a, "/mate/invite_code/generate").get("invite_code").getAsString();
    }

    /** Registers two users and matches them: a contract of the given daily amount, invite code, confirmed. */
    public static void couple(String inviter, String invitee, double amount) {
        String code = invite(inviter, amount), b = register(invitee);
        post(b, "/mate/invite_code/connect", "invite_code", code);
        long contract = post(b, "/mate/contract/get").getAsJsonObject("user_contract_d_t_o").get("id").getAsLong();
        post(b, "mate/contract/confirm", "contract_id", String.valueOf(contract));
    }

    /** Logs the app in as this user, as the login screen would. */
    public static User signIn(String mobile) {
        JsonObject data = post(null, "/user/login", "mobile", mobile, "password", hash(PASSWORD), "registration_id", "");
        User user = new Gson().fromJson(data, User.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    public static String hash(String password) {
        return MD5.encode(MD5.encode(password));
    }
}
