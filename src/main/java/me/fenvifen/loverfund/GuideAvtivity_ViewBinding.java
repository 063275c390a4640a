/*
 * Binds GuideAvtivity's viewPager and btNext fields to views found under the source view. It
 * attaches a debouncing click listener that calls onViewClicked. unbind reverses this by clearing
 * both fields and the listener; a second unbind throws.
 */
package me.fenvifen.loverfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideAvtivity_ViewBinding<T extends GuideAvtivity> implements Unbinder {
    protected T target;

    private View viewBtNext;

    @UiThread
    public GuideAvtivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Looked up once and reused for both the button field and the click listener.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        // Kept so unbind can detach the listener after target.btNext has been cleared.
        viewBtNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so any second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.btNext = null;

        // Detaching the listener stops later clicks from reaching a target whose fields are
        // already null.
        viewBtNext.setOnClickListener(null);
        viewBtNext = null;

        this.target = null;
    }
}
