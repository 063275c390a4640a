/*
 * Base MVP fragment that inflates the layout given by getLayoutId, binds it with ButterKnife and
 * reads the current user in initEnv. onDestroyView hands the fragment to the leak watcher and then
 * releases the bindings. The toast and loading-dialog helpers first check that a context exists or
 * that the host activity is still running.
 */
package me.fenvifen.loverfund.common.base.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrovio.core.BaseFragment4mvp;
import com.belrovio.core.BaseModel;
import com.belrovio.core.BasePresenter;

import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.common.manager.UserManager;

public  abstract class BaseFragment4LoverFund<P extends BasePresenter, M extends BaseModel> extends BaseFragment4mvp<P, M> {
    private Unbinder unbinder;
    protected User user;
    Snackbar snackbar = null;
    private ProgressDialog progressDialog;

    @Override
    protected void initEnv() {
        // Read once here; this class never refreshes it afterwards.
        user = UserManager.getInstance().getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        rootView = inflater.inflate(getLayoutId(), null);
        // The Unbinder is kept for onDestroyView, which calls it without a null check and so
        // relies on this method having run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Registered before unbinding so the watcher can report the fragment if it is still
        // reachable after its view is destroyed.
        LoverFundApplication.getRefWatcher().watch(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showToast(String text) {
        // getContext is null once the fragment is detached, and in that case the toast is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoadingDialog(boolean isShow ) {
        // When the host activity is finishing, the call is ignored, whether it asks to show or to
        // hide the dialog.
        if (!isActivityFinished()) {
            if (isShow) {
                if (null == progressDialog) {
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    // 点击返回键和空白区域对话框不消失
                    progressDialog.setCancelable(false);
                }
                // Prevents a second show call on a dialog that is already visible.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            } else if (!isShow) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    public abstract int getLayoutId();
}
