/*
 * Update dialog screen that registers itself as the listener for APK downloads and dialog
 * dismissal when it is created. A successful download or a closed dialog calls
 * clearStackIfForceUpdate, which clears ActivityStackManager only when the update is forced.
 * Download failure and progress are ignored.
 */
package me.fenvifen.loverfund.wxapi;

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
        //downLoadListener
        setApkDownloadListener(this);
        //dismiss listener for dialog
        setDialogDimissListener(this);
    }

    @Override
    public void onDownloadFail() {

    }

    @Override
    public void onDownloading(int progress) {

    }

    /**
     * Runs the same forced-update check as closing the dialog.
     */
    @Override
    public void onDownloadSuccess(File apk) {
        clearStackIfForceUpdate();
    }

    /**
     * 对话框关闭回调
     **/
    @Override
    public void dealDismiss(DialogInterface dialog) {
        clearStackIfForceUpdate();
    }


    private void clearStackIfForceUpdate() {
        // Bundle.getBoolean returns false when the key is missing, so a bundle without the flag
        // clears nothing.
        boolean isForceUpdate = getVersionParamBundle().getBoolean("isForceUpdate");
        if(isForceUpdate){
            ActivityStackManager.getInstance().clear();
        }
    }
}
