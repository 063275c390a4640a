package com.belrovio.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.belrovio.util.GenericUtil;

/**
 * MVP fragment: the presenter and model come from type arguments 0 and 1 (null when absent) and
 * are wired before init, whatever interface the view implements.
 */
public abstract class BaseFragment4mvp<P extends BasePresenter, M extends BaseModel> extends BaseFragment {
    public P mPresenter;
    public M mModel;
    protected View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mPresenter = GenericUtil.getInstance(this, 0);
        mModel = GenericUtil.getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.setMV(mModel, this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
