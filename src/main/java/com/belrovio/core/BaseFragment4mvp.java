/*
 * Base fragment for the view layer of a presenter/model split. onAttach keeps the host activity
 * and onCreate runs the initEnv hook. onActivityCreated obtains the presenter and model through
 * GenericUtil.getType with indexes 0 and 1, links them via setMV, and then calls the subclass's
 * init. onDestroy hands teardown to the presenter.
 */
package com.belrovio.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrovio.core.util.GenericUtil;
import com.belrovio.util.LogUtil;

/**
 * V层的基本类
 */
public abstract class BaseFragment4mvp<P extends BasePresenter, M extends BaseModel> extends Fragment {
    protected Activity mActivity;

    /**
     * Presenter，由泛型参数创建
     */
    public P mPresenter;

    /**
     * Model，由泛型参数创建
     */
    public M mModel;

    /**
     * 用于存放Fragment的view
     */
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnv();
    }

    protected void initEnv(){

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only fragments that implement BaseView get a presenter and model; for the others both
        // stay null, but init still runs.
        if (this instanceof BaseView) {
            mPresenter = (P) GenericUtil.getType(this, 0);
            mModel = (M) GenericUtil.getType(this, 1);
            // setMV is called only when both lookups returned non-null values.
            if (mPresenter != null && mModel != null && this instanceof BaseView)
                mPresenter.setMV(mModel, this);
        }
        init();
    }

    public abstract void init();

    public Activity getMyActivity() {
        return mActivity;
    }

    public boolean isActivityFinished() {
        Activity activity = getActivity();
        boolean ret = false;
        // Activity.isDestroyed exists only from API 17, so older devices check just for null and
        // isFinishing.
        if (Build.VERSION.SDK_INT >= 17) {
            ret = activity == null || activity.isFinishing() || activity.isDestroyed();
        } else {
            ret = activity == null || activity.isFinishing();
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is nulled after its onDestroy, so it is released only once and is not
        // reached afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        LogUtil.f(this, this + "fragment onDestroy");
    }
}
