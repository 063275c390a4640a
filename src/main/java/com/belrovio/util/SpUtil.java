package com.belrovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default preferences.
 */
public class SpUtil {
    private final SharedPreferences prefs;

    private SpUtil(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
