package me.fenvifen.loverfund.common.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;

import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.dialog.InviteDialog;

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

    public UserManager saveUser(User user) {
        preferences().edit().putString(KEY_USER, gson.toJson(user)).apply();
        return this;
    }

    /**
     * The older dialog flow's step after a login: a user not yet matched with a partner (type neither 1 nor 2) is
     * offered the invite dialog through the given fragment manager.
     */
    public void afterLogin(FragmentManager manager) {
        int type = getUser().getUser().type;
        if (type != 1 && type != 2) {
            InviteDialog.newInstance().show(manager);
        }
    }

    public void clear() {
        preferences().edit().remove(KEY_USER).apply();
    }
}
