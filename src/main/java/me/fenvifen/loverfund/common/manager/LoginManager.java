package me.fenvifen.loverfund.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belrovio.application.ActivityStackManager;

import java.util.Map;

import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.dialog.password.PasswordDialog;

/**
 * Ends the login and leads to the login screen; in the older dialog flow it leads to the password step.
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

    /**
     * The older dialog flow: the password step, in a PasswordDialog mode, over the current screen with the params the
     * flow has collected.
     */
    public void startLogin(int mode, Map<String, String> params) {
        FragmentActivity activity = (FragmentActivity) ActivityStackManager.getInstance().current();
        PasswordDialog.newInstance().setMode(mode).setParams(params).show(activity.getSupportFragmentManager());
    }

    /**
     * After a verified code: 1 (register) sets the password, 2 modifies it and 3 resets it.
     */
    public void handleVerified(int step, Map<String, String> params) {
        startLogin(step == 1 ? PasswordDialog.TYPE_SET : step == 2 ? PasswordDialog.TYPE_MODIFY : PasswordDialog.TYPE_RESET,
                params);
    }
}
