/*
 * Hides the soft keyboard for whichever view in the activity has focus.
 */
package com.belrovio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard; hideKeyBoard and hideSoftKeyboard are other names of hideKeyboard.
 */
public class KeyBoardUtil {

    public static void hideKeyboard(Activity activity) {
        // The focused view's window token tells the input method which window to hide the keyboard
        // from.
        View view = activity.getCurrentFocus();
        // With no focused view there is no token to pass, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }
}
