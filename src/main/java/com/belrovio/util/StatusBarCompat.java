/*
 * On Lollipop and later it makes the status bar transparent itself and asks for a layout that
 * reaches under the bar. Older versions fall back to the translucent flag, which leaves the
 * system's own shade over the bar.
 */
package com.belrovio.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the content draw under a transparent status bar. It works through window flags, so it may
 * be called from initEnv, before setContentView. The other names are the callers' names for it.
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would make the system draw its own shade and ignore the colour
            // set below, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without this flag, setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // OR-ing keeps the visibility flags already set, such as a light status bar;
            // LAYOUT_FULLSCREEN lets content start at the top of the screen, and LAYOUT_STABLE
            // keeps insets the same when bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop the translucent flag is the only way to let content lay out under
            // the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void translucentStatusBar(Activity activity) {
        compat(activity);
    }

    public static void setStatusBar(Activity activity) {
        compat(activity);
    }

    public static void setUpStatusBar(Activity activity) {
        compat(activity);
    }

    public static void setupStatusBar(Activity activity) {
        compat(activity);
    }

    public static void applyCompat(Activity activity) {
        compat(activity);
    }

    public static void compatForGuide(Activity activity) {
        compat(activity);
    }

    public static void compatForSplash(Activity activity) {
        compat(activity);
    }

    public static void setTranslucent(Activity activity) {
        compat(activity);
    }

    public static void setTransparent(Activity activity) {
        compat(activity);
    }
}
