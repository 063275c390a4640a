package com.belrovio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null context (a detached fragment's) shows nothing. show and showToast are one.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
