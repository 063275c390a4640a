/*
 * Binds MainActivity's mTabcontent, mTabs and mTabHost fields to views found by id under the
 * source view. Each view is cast to its field's type. unbind nulls all three fields and the stored
 * target, so a second unbind throws.
 */
package me.fenvifen.loverfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrovio.widget.base.FragmentTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabcontent = Utils.findRequiredViewAsType(source, R.id.tabcontent, "field 'mTabcontent'", FrameLayout.class);
        // Uses platform ids (android.R.id.tabs and android.R.id.tabhost), so the layout must
        // declare those exact ids for the lookup to succeed.
        target.mTabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'mTabs'", TabWidget.class);
        target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached on any second call, because the last step of unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabcontent = null;
        target.mTabs = null;
        target.mTabHost = null;

        this.target = null;
    }
}
