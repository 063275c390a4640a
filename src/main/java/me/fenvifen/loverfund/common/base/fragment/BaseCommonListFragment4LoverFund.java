/*
 * Builds this list fragment's presenter and model through GenericUtil.getInstance with indexes 0
 * and 1, links them when both exist, and only then runs the subclass's initContent. Messages
 * appear as a long snackbar over the list when the list view exists, otherwise as a short toast.
 */
package me.fenvifen.loverfund.common.base.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.belrovio.core.base.BaseListFragment;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.belrovio.util.GenericUtil;

/**
 * 通用ListFragment
 */

public abstract class BaseCommonListFragment4LoverFund<P extends BasePresenter, M extends BaseModel, T> extends
        BaseListFragment<T> {


    public P mPresenter;
    public M mModel;
    private Snackbar snackbar;

    @Override
    public void init() {
        mPresenter = GenericUtil.getInstance(this, 0);
        mModel = GenericUtil.getInstance(this, 1);
        // If either instance is null, the presenter is left unlinked, but initContent still runs.
        if (mPresenter != null && mModel != null) {
            mPresenter.setMV(mModel, this);
        }
        initContent();
    }

    /**
     * 初始化方法
     */
    protected abstract void initContent();

    public void showToast(String msg) {
        if (recycler != null) {
            snackbar = Snackbar.make(recycler, msg, Snackbar.LENGTH_LONG);
            // The action only closes this snackbar, so the snackbar field is set before the only
            // caller of dismissSnackbar can run.
            snackbar.setAction("出错了", (view) -> dismissSnackbar(view));
            snackbar.show();
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    final void dismissSnackbar(View view) {
        snackbar.dismiss();
    }

    /**
     * Resource ids are turned into text first, so both overloads share one display path.
     */
    public void showToast(int msg) {
        showToast(getString(msg));
    }
}
