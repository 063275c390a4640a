/*
 * Connects ApplyDetailActivity to its layout: the constructor looks up the four text views by id
 * and assigns them to the activity's fields, and it routes both buttons to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it can succeed only once per binding.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.LabelEditText;

/**
 * butterknife 视图绑定类
 */
public class ApplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, where it is set to null and used as the "already unbound" marker.
     */
    private ApplyDetailActivity target;
    /**
     * The button views are kept so that unbind can detach their listeners.
     */
    private View viewBtnAgree;
    private View viewBtnDisagree;

    @UiThread
    public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
        // With no root given, lookups start at the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
        this.target = target;

        // The lookup fails if a view with this id is missing or is not of the expected class; the
        // string names the field in that failure message.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", LabelEditText.class);
        target.tvUseFor = Utils.findRequiredViewAsType(source, R.id.tv_use_for, "field 'tvUseFor'", LabelEditText.class);
        target.tvUseDetail = Utils.findRequiredViewAsType(source, R.id.tv_use_detail, "field 'tvUseDetail'", TextView.class);
        viewBtnAgree = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        // The debouncing listener ignores clicks that follow too quickly after an earlier one, so
        // the decision request is not sent twice by a double tap.
        viewBtnAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewBtnDisagree = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onViewClicked'");
        viewBtnDisagree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and then the field is nulled, so a second unbind call
        // hits the check and throws.
        ApplyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
        target.tvMoney = null;
        target.tvUseFor = null;
        target.tvUseDetail = null;

        // Detaching the listeners stops the button views from keeping references to the activity
        // after unbind.
        viewBtnAgree.setOnClickListener(null);
        viewBtnAgree = null;
        viewBtnDisagree.setOnClickListener(null);
        viewBtnDisagree = null;
    }
}
