/*
 * Static helpers that build an explicit Intent for a class, or take a prepared one, and start it
 * from an activity or a fragment; the for-result forms pass the request code through unchanged.
 */
package me.fenvifen.loverfund.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens screens from an activity or a fragment; the fragment forms deliver results to the fragment.
 */
public class JumpManager {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * From a context that is not an activity, Android requires the intent to carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivityWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * Same as startActivityForResult with an activity.
     */
    public static void jumpForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode);
    }

    public static void startActivityForResultWithIntent(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentActivity(Fragment fragment, Class<?> cls) {
        fragment.startActivity(new Intent(fragment.getContext(), cls));
    }

    public static void startFragmentWithIntent(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    /**
     * Started through the fragment, so the result comes back to the fragment's onActivityResult.
     * The fragment must be attached, because its context builds the intent.
     */
    public static void startFragmentForResult(Fragment fragment, Class<?> cls, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), cls), requestCode);
    }

    public static void startFragmentForResultWithIntent(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
