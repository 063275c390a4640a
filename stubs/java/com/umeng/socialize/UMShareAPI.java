// Stand-in for UMeng share's UMShareAPI, the third-party sign-in service. No platform app or account is reachable, so
// getPlatformInfo() signs in to a local account of the platform: after onStart, onComplete follows from the message
// queue with "uid" and "openid" (one id per platform, kept in the preferences file "umeng_stand_in" under the
// platform's name, so a later sign-in gives the same account), "name" and "iconurl".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences preferences = activity.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String uid = preferences.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(platform.name(), uid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("name", platform.name().toLowerCase(Locale.ROOT) + "_" + uid.substring(0, 6));
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /** Sign-in and share never leave the app here, so no result comes back through an activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
