/*
 * Shows the update library's version dialog and reacts to its APK download and dismiss events.
 * Download progress and failure are ignored. A finished download or a dismissed dialog both clear
 * the whole activity stack, but only when the version parameters mark the update as forced.
 */
package me.fenvifen.loverfund.business;

import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.belrovio.application.ActivityStackManager;

import java.io.File;

public class CheckUpdateActivity extends VersionDialogActivity implements APKDownloadListener, DialogDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as both listeners.
        setApkDownloadListener((APKDownloadListener)this);
        setDialogDimissListener((DialogDismissListener)this);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFail() {

    }

    @Override
    public void onDownloadSuccess(File file) {
        // Both this callback and dealDismiss(DialogInterface) end in the same force-update check.
        clearTaskIfForceUpdate();
    }

    @Override
    public void dealDismiss(DialogInterface dialog) {
        clearTaskIfForceUpdate();
    }

    /**
     * Reads isForceUpdate from the version parameter bundle; a missing key reads as false, so the
     * stack is kept.
     */
    private void clearTaskIfForceUpdate(){
        if(getVersionParamBundle().getBoolean("isForceUpdate")){
            ActivityStackManager.getInstance().clear();
        }
    }
}
