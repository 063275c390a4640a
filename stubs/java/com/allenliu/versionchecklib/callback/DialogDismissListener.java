// Stand-in for CheckVersionLib: told when the update dialog is closed without updating.
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dealDismiss(DialogInterface dialog);
}
