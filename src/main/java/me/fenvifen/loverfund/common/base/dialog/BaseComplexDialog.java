package me.fenvifen.loverfund.common.base.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.belrovio.util.GenericUtil;
import com.belrovio.util.UIUtil;

import io.reactivex.disposables.CompositeDisposable;

import me.fenvifen.loverfund.R;

/**
 * The older dialogs' base: a dialog built from getLayoutId with the subclass's views bound before initView, and a
 * presenter and model from type arguments 0 and 1 (null when absent), with the dialog as the presenter's view.
 */
public abstract class BaseComplexDialog<P extends BasePresenter, M extends BaseModel> extends DialogFragment {
    public P mPresenter;
    public M mModel;
    /**
     * The requests sent; cleared when the dialog is destroyed, so no reply reaches a dialog that
     * was closed first.
     */
    protected final CompositeDisposable requests = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Runs from onCreate, after the style is set and before the dialog is built.
     */
    protected void initEnv() {
    }

    protected void setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.NiceDialogHideSoftInput);
    }

    /**
     * The dialog's width in dp; 0 leaves the window's own width.
     */
    protected int getDialogWidth() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle();
        initEnv();
        mPresenter = GenericUtil.getInstance(this, 0);
        mModel = GenericUtil.getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.setMV(mModel, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialogWidth() > 0) {
            getDialog().getWindow().setLayout(UIUtil.dp2px(getContext(), getDialogWidth()),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        requests.clear();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
