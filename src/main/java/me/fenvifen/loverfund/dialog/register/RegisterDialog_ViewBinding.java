/*
 * Wires RegisterDialog to its layout by looking up each annotated view in the source view and
 * routing clicks on Next, close and the three platform icons to onViewClicked. Every click goes
 * through a DebouncingOnClickListener, which filters rapid repeat clicks. The constructor must run
 * before the dialog touches its view fields. unbind nulls those fields and detaches every
 * listener, and it may run only once.
 */
package me.fenvifen.loverfund.dialog.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class RegisterDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private RegisterDialog target;

    /**
     * Each viewNNN field keeps one clicked view so unbind can remove its listener.
     */
    private View view2131755287;
    private View view2131755295;
    private View view2131755300;
    private View view2131755301;
    private View view2131755297;

    @UiThread
    public RegisterDialog_ViewBinding(final RegisterDialog target, View source) {
        this.target = target;

        View view;
        // The required lookup fails with an exception if the id is absent from the layout or the
        // view has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        // btn_next_step is both a field and a click target, so it is looked up once, cast for the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        view2131755297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
        // Close and the three platform icons are click-only: they get listeners but no field in
        // the dialog.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131755287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
        view2131755295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        view2131755300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sina, "method 'onViewClicked'");
        view2131755301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterDialog target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.tv_title = null;
        target.etPhoneNum = null;
        target.btnNextStep = null;
        target.shareContainer = null;

        // Removing each listener releases its anonymous listener, which holds the final target
        // captured in the constructor.
        view2131755297.setOnClickListener(null);
        view2131755297 = null;
        view2131755287.setOnClickListener(null);
        view2131755287 = null;
        view2131755295.setOnClickListener(null);
        view2131755295 = null;
        view2131755300.setOnClickListener(null);
        view2131755300 = null;
        view2131755301.setOnClickListener(null);
        view2131755301 = null;
    }
}
