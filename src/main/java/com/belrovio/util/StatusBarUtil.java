/*
 * Sets the window's status bar colour and the decor view's light-status-bar flag, each behind an
 * SDK check so older devices skip the call. The colour needs Lollipop and the icon shade needs
 * Marshmallow, so on Lollipop the white bar from setStatusBar keeps its light icons.
 */
package com.belrovio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar colour and icon shade, set through the window. setStatusBar is every screen's default:
 * a white bar with dark icons. The style names for light screens mean dark icons; setup (the photo
 * viewer's black bar) means light icons.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity) {
        setColor(activity, android.R.color.white);
        setDarkStatusIcons(activity);
    }

    public static void setColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Needed for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The argument is a colour resource id, resolved to a colour here.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets only the colour; unlike setColor, it adds no background-drawing flag of its
            // own.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setLightStatusIcons(Activity activity) {
        setIconsDark(activity, false);
    }

    public static void setDarkStatusIcons(Activity activity) {
        setIconsDark(activity, true);
    }

    public static void setLightMode(Activity activity) {
        setDarkStatusIcons(activity);
    }

    public static void applyStyle(Activity activity) {
        setDarkStatusIcons(activity);
    }

    public static void setupStatusBarStyle(Activity activity) {
        setDarkStatusIcons(activity);
    }

    public static void setup(Activity activity) {
        setLightStatusIcons(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name and returns 0 when it is
        // missing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setIconsDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // With LIGHT_STATUS_BAR set the icons are dark; clearing it with & ~ removes only that
            // bit and leaves the other flags in place, such as those set by StatusBarCompat.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
