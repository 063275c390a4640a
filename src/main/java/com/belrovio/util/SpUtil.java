/*
 * Wraps a context to read and write boolean flags; getInstance makes a new wrapper on each call,
 * holding nothing but that context.
 */
package com.belrovio.util;

import android.content.Context;

/**
 * Flags kept in the app's default preferences, through PreferencesUtils.
 */
public class SpUtil {
    private final Context context;

    private SpUtil(Context context) {
        this.context = context;
    }

    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
    }

    /**
     * Unset keys read as false.
     */
    public boolean getBoolean(String key) {
        return PreferencesUtils.getBoolean(context, key);
    }

    public void putBoolean(String key, boolean value) {
        PreferencesUtils.putBoolean(context, key, value);
    }
}
