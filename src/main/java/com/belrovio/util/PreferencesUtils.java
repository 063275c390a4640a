package com.belrovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences; putValue is another name of putBoolean.
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * "" when unset, since callers put it straight into request form fields.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
