/*
 * Base MVP fragment that loads the current user at initEnv and inflates the subclass's getLayoutId
 * layout in onCreateView. It binds that layout's annotated views with ButterKnife and releases
 * them in onDestroyView. It shows short toasts and a reusable loading dialog, and reports resume
 * and pause to MobclickAgent analytics. onCreateView must run before onDestroyView, because the
 * unbinder it stores is what onDestroyView releases.
 */
package me.fenvifen.loverfund.common.base.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrovio.core.base.BaseFragment4mvp;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.manager.UserManager;

/**
 * app 基类Fragment
 */

public abstract class BaseFragment4LoverFund<P extends BasePresenter, M extends BaseModel> extends BaseFragment4mvp<P, M> {

    private Unbinder unbinder;//注解

    private BaseAwesomeDialog loadingDialog;
    private ProgressDialog dialog;

    /**
     * This is a snapshot taken in initEnv; nothing here refreshes it later.
     */
    public User user;//用户信息

    Snackbar snackbar = null;

    @Override
    protected void initEnv() {
        user = UserManager.getInstance().getUser();
    }

    public BaseFragment4LoverFund() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout attributes are not resolved against
        // the container.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The fragment is handed to the leak watcher before its bindings are released and super
        // tears down the view.
        LoverFundApplication.getRefWatcher().watch(this);
        unbinder.unbind();
        super.onDestroyView();

    }

    public abstract int getLayoutId();

    public void showToast(String msg) {
        // When the fragment is detached the context is null, and the message is dropped rather
        // than shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int msg) {
        showToast(getString(msg));
    }


    @Override
    public void handProgressbar(boolean isShow) {
        // Does nothing once the activity is finished, so no dialog is shown or dismissed on a
        // dying screen.
        if (isActivityFinished()) {
            return;
        }
        if (isShow) {
            if (loadingDialog == null) {
                // Built once and reused on later calls. It cannot be cancelled by an outside touch
                // and does not dim the screen behind it.
                loadingDialog = AwesomeDialog.create().setLayoutRes(R.layout.comm_loading).setOutCancel(false).setDimAmount(0);
            }
            loadingDialog.showDialog(getFragmentManager());
        } else if (!isShow && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so analytics can time each visit to this page.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

}
