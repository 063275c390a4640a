/*
 * Connects InviteCodeDialog to its layout. The constructor looks up the title, the code field and
 * the next button in source, and sends clicks on the next button and the close icon to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners and may be
 * called only once.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    private InviteCodeDialog target;

    private View btNextStepView;

    private View closeView;

    @UiThread
    public InviteCodeDialog_ViewBinding(InviteCodeDialog target, View source) {
        this.target = target;

        // The findRequired calls throw IllegalStateException naming the field when the id is
        // missing or has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btNextStep' and method 'onViewClicked'");
        target.btNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btNextStep'", Button.class);
        // Kept so unbind can detach the listener.
        btNextStepView = view;
        // Debouncing makes a quick double tap reach onViewClicked once, so it sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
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
        InviteCodeDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etInviteCode = null;
        target.btNextStep = null;

        // Removing the listeners stops clicks from reaching the dialog after its fields are
        // cleared.
        btNextStepView.setOnClickListener(null);
        btNextStepView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
