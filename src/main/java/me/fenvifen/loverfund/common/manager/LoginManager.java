package me.fenvifen.loverfund.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrovio.application.ActivityStackManager;

import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;

/**
 * Ends the login and leads to the login screen.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the user and every screen, and starts over at the login screen.
     */
    public void logoutAndRestartLogin() {
        UserManager.getInstance().clear();
        ActivityStackManager.getInstance().clear();
        Context context = LoverFundApplication.getInstance();
        context.startActivity(new Intent(context, ThirdPartLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void logoutAndJumpToLogin(Activity activity) {
        UserManager.getInstance().clear();
        ActivityStackManager.getInstance().clear();
        JumpManager.startActivity(activity, ThirdPartLoginActivity.class);
    }

    /**
     * Opens the login screen over the current one, for a logged-out user who asked for something
     * that needs a login.
     */
    public void preload(Activity activity) {
        JumpManager.startActivity(activity, ThirdPartLoginActivity.class);
    }
}
