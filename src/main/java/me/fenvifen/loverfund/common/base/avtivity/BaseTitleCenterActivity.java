/*
 * Base activity for the app's screens, built on the MVP BaseActivity, that binds views with
 * ButterKnife and provides shared helpers. Its two session hooks both start WXPayEntryActivity and
 * differ only in the "key_home_action" extra. It creates one loading dialog and one
 * InputMethodManager on first use and reuses them for later calls on the same activity.
 */
package me.fenvifen.loverfund.common.base.avtivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.belrovio.core.base.BaseActivity;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;

import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

public abstract class BaseTitleCenterActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity<P, M> {
    /**
     * Fetched by whichever of hideSoftPanel or showSoftPanel runs first, then cached so later
     * calls skip the system-service lookup.
     */
    InputMethodManager inputMethodManager;
    protected ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void protectApp() {
        // Same target activity as kickOut; only the extra value, 1 here and 3 there, tells the two
        // cases apart.
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("key_home_action", 1);
        startActivity(intent);
    }

    /**
     * 另一台设备登录
     */
    @Override
    protected void kickOut() {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("key_home_action", 3);
        startActivity(intent);
    }

    @Override
    protected void initEnv() {
        super.initEnv();
    }

    @Override
    protected void bindView() {
        // Binds this activity's annotated view fields and click handlers against its current
        // content view.
        ButterKnife.bind(this); //绑定布局
    }

    /**
     * 显示/隐藏加载对话框
     */
    public void showLoadingDialog(boolean isShow) {
        // The dialog is built once and then reused; hiding before any show finds it null and does
        // nothing.
        if (isShow) {
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading ...");
                // Together with setCancelable(false), neither an outside touch nor the back key
                // closes it, so only showLoadingDialog(false) can dismiss it.
                progressDialog.setCanceledOnTouchOutside(false);
                // 点击返回键和空白区域对话框不消失
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (!isShow) {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }
    }

    public void hideSoftPanel(View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Uses the window token of the passed view, so v should belong to the window that
        // currently holds the keyboard.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showSoftPanel(View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(v, 0);
    }
}
