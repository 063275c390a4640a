package com.belrovio.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.application.AppStatusTracker;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.belrovio.util.GenericUtil;

/**
 * Base activity. onCreate runs initEnv, then the app status check (force killed: protectApp,
 * kicked out: kickOut), else setUpContentView, bindView, the presenter and model from type
 * arguments 0 and 1 (null when absent), setUpView and setUpData.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
        initEnv();
        switch (AppStatusTracker.getInstance().getAppStatus()) {
            case AppStatusTracker.STATUS_FORCE_KILLED:
                protectApp();
                break;
            case AppStatusTracker.STATUS_KICK_OUT:
                kickOut();
                break;
            default:
                setUpContentView();
                bindView();
                mPresenter = GenericUtil.getInstance(this, 0);
                mModel = GenericUtil.getInstance(this, 1);
                if (mPresenter != null) {
                    mPresenter.setMV(mModel, this);
                }
                setUpView();
                setUpData();
        }
    }

    /**
     * "key_home_action" sent to a running home activity: 1 restarts the app, 3 ends a kicked-out
     * login.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int action = intent.getIntExtra("key_home_action", 0);
        if (action == 1) {
            protectApp();
        } else if (action == 3) {
            kickOut();
        }
    }

    protected void initEnv() {
    }

    protected abstract void setUpContentView();

    protected void bindView() {
    }

    protected abstract void setUpView();

    protected abstract void setUpData();

    protected void protectApp() {
    }

    protected void kickOut() {
    }

    public void handProgressbar(boolean isShow) {
    }

    /**
     * Runs when the back key is pressed, before the screen goes back.
     */
    protected void beforeBack() {
    }

    @Override
    public void onBackPressed() {
        beforeBack();
        super.onBackPressed();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ActivityStackManager.getInstance().pop(this);
    }
}
