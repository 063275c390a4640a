/*
 * Creates one Handler bound to the main thread on first use and returns it again on every later
 * call.
 */
package org.garrotra.framework.updatepluginlib.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
