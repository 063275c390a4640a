/*
 * Connects CodeVerifyActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the activity's fields and routes clicks on
 * the resend label and the next button to the activity's onClick. unbind reverses this by nulling
 * those fields and detaching both listeners, and it may run only once.
 */
package me.fenvifen.loverfund.business.user.codeverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
    private CodeVerifyActivity target;

    private View resendView;
    private View nextStepView;

    @UiThread
    public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
        // Searches from the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target, View source) {
        this.target = target;

        target.verifyCodeDesc = Utils.findRequiredViewAsType(source, R.id.verify_code_desc, "field 'verifyCodeDesc'", TextView.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", MaterialEditText.class);
        // findRequiredView throws when the id is missing; the description string names the field
        // and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
        // Kept so unbind can detach the listener after the activity's field has been nulled.
        resendView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btNextStep' and method 'onClick'");
        target.btNextStep = Utils.castView(view, R.id.bt_next_step, "field 'btNextStep'", Button.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeVerifyActivity target = this.target;
        // Because target is nulled just below, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.verifyCodeDesc = null;
        target.etVerifyCode = null;
        target.tvResend = null;
        target.btNextStep = null;
        target.ivIkon = null;


        resendView.setOnClickListener(null);
        resendView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
