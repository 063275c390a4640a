/*
 * Keeps one pending checker between a request and its result, shared by every caller through the
 * single instance. On success both paths report only the first permission asked for; on failure,
 * only the first one denied.
 */
package com.belrovio.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions. A granted permission answers at once; otherwise the request goes
 * out and the activity forwards the result to onRequestPermissionsResult. One request at a time.
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 0x51;
    private static final PermissionUtil INSTANCE = new PermissionUtil();
    /**
     * Holds only one checker: a second request made before the first result replaces it, and the
     * first checker never hears back.
     */
    private PermissionChecker pending;

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, PermissionChecker checker, String... permissions) {
        // One missing permission is enough to ask for the whole list again, already granted ones
        // included.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending = checker;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        // All granted already, so it answers at once with the first permission; an empty list
        // throws here, since permissions[0] does not exist.
        checker.onPermissionGranted(permissions[0], REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // Cleared before the callbacks run, so a new request made from inside one is not wiped.
        PermissionChecker checker = pending;
        pending = null;
        // An empty permissions array means the request was interrupted; the pending checker is
        // dropped without a call.
        if (checker == null || permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The first denial ends the check, so the checker hears only that permission even
                // if later ones were denied too.
                checker.onPermissionDenied(permissions[i], REQUEST_CODE);
                return;
            }
        }
        checker.onPermissionGranted(permissions[0], REQUEST_CODE);
    }

    public interface PermissionChecker {
        void onPermissionGranted(String permission, int requestCode);

        void onPermissionDenied(String permission, int requestCode);
    }
}
