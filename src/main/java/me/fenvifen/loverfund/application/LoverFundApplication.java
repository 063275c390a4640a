package me.fenvifen.loverfund.application;

import android.app.Application;
import android.preference.PreferenceManager;

import com.belrovio.http.ApiFactory;
import com.squareup.leakcanary.RefWatcher;

import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.manager.UserManager;
import okhttp3.Interceptor;
import okhttp3.Request;

public class LoverFundApplication extends Application {
    /**
     * Sends the logged-in user's token with every request in the header user_token.
     */
    public static final Interceptor TOKEN_INTERCEPTOR = chain -> {
        User user = UserManager.getInstance().getUser();
        Request.Builder request = chain.request().newBuilder();
        if (user != null && user.user != null && user.user.user_token != null) {
            request.header("user_token", user.user.user_token);
        }
        return chain.proceed(request.build());
    };

    private static LoverFundApplication instance;

    public static LoverFundApplication getInstance() {
        return instance;
    }

    /**
     * Leak watching is off in this build.
     */
    public static RefWatcher getRefWatcher() {
        return RefWatcher.DISABLED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // "isOnline" is written with PreferencesUtils (the default preferences); unset means online.
        Env.currentEnv = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isOnline", true) ? 1 : 2;
        initApi();
    }

    /**
     * Rebuilds the Api services for Env.currentEnv; called again after each environment switch.
     */
    public void initApi() {
        ApiFactory.init(Env.getBaseUrl(), TOKEN_INTERCEPTOR);
    }
}
