/*
 * Gives subclasses a saved host activity, a check for a finished host and a progress hook, with
 * setup hooks run in lifecycle order: initEnv before any view exists, init once the view and
 * activity are both ready.
 */
package com.belrovio.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base fragment: initEnv runs from onCreate, init from onActivityCreated, once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach on and never cleared, so getMyActivity still returns it after the
        // fragment detaches, when getActivity gives null.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnv();
    }

    protected void initEnv() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    public abstract void init();

    public Activity getMyActivity() {
        return mActivity;
    }

    public boolean isActivityFinished() {
        Activity activity = getActivity();
        // True when detached (no activity) or when the activity is finishing or already destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Empty by default; a subclass overrides it to show or hide its own progress.
     */
    public void handProgressbar(boolean isShow) {
    }
}
