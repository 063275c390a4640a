package me.fenvifen.loverfund.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.user.User;

/**
 * The logged-in user, kept in the preferences so the login outlives the process; null when logged
 * out. Every read parses the stored copy, so a caller's changes count once saved.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final UserManager INSTANCE = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return LoverFundApplication.getInstance().getSharedPreferences(KEY_USER, Context.MODE_PRIVATE);
    }

    public User getUser() {
        return gson.fromJson(preferences().getString(KEY_USER, null), User.class);
    }

    public User getLoginInfo() {
        return getUser();
    }

    public void saveUser(User user) {
        preferences().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public void clear() {
        preferences().edit().remove(KEY_USER).apply();
    }
}
