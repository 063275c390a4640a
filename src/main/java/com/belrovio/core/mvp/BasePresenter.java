package com.belrovio.core.mvp;

/**
 * Presenter with its model and view; the view is detached in onDestroy, so late replies check
 * isViewAttached first.
 */
public abstract class BasePresenter<M, V> {
    protected M mModel;
    protected V mView;

    public void setMV(M model, V view) {
        mModel = model;
        mView = view;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void onDestroy() {
        mView = null;
    }
}
