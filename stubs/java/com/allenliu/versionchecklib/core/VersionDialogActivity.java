// Stand-in for CheckVersionLib's VersionDialogActivity: asks whether to update (extras "title" and "text"); on yes it
// downloads extra "downloadUrl" to the cache dir and reports to the APKDownloadListener, on no it tells the
// DialogDismissListener and closes. The extras are the version parameters.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VersionDialogActivity extends Activity {
    private APKDownloadListener apkDownloadListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("text"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(this::onDialogClosed)
                .show();
    }

    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    public void setDialogDimissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public Bundle getVersionParamBundle() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    private void onDialogClosed(DialogInterface dialog) {
        if (dialogDismissListener != null) {
            dialogDismissListener.dealDismiss(dialog);
        }
        finish();
    }

    private void download() {
        File apk = new File(getCacheDir(), "update.apk");
        String url = getIntent().getStringExtra("downloadUrl");
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        report(() -> apkDownloadListener.onDownloading(progress));
                    }
                }
                report(() -> apkDownloadListener.onDownloadSuccess(apk));
            } catch (Exception e) {
                report(() -> apkDownloadListener.onDownloadFail());
            }
        }).start();
    }

    private void report(Runnable call) {
        runOnUiThread(() -> {
            if (apkDownloadListener != null) {
                call.run();
            }
        });
    }
}
