/*
 * Posts a runnable to the main thread's queue; it runs later, even when posted from the main
 * thread.
 */
package com.belrovio.util;

import android.os.Handler;
import android.os.Looper;

public class AsyncRun {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
