/*
 * Connects CodeVerifyDialog to its layout. The constructor looks up the title, the code input and
 * the resend button in source, and sends clicks on the resend button and the close icon to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may be called only
 * once.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.VerifyCodeView;

public class CodeVerifyDialog_ViewBinding implements Unbinder {
    private CodeVerifyDialog target;

    private View btGetCodeView;

    private View closeView;

    @UiThread
    public CodeVerifyDialog_ViewBinding(CodeVerifyDialog target, View source) {
        this.target = target;
        // The findRequired calls throw IllegalStateException naming the field when the id is
        // missing or has the wrong type, so the layout and the fields must match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.codeVerify = Utils.findRequiredViewAsType(source, R.id.code_verify, "field 'codeVerify'", VerifyCodeView.class);
        View view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'onViewClicked'");
        target.btGetCode = Utils.castView(view, R.id.bt_get_code, "field 'btGetCode'", Button.class);
        // Kept so unbind can remove the listener later.
        btGetCodeView = view;
        // Debouncing makes a quick double tap reach onViewClicked once.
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
        CodeVerifyDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.codeVerify = null;
        target.btGetCode = null;

        // Removing the listeners stops clicks from reaching a dialog whose view fields are now
        // null.
        btGetCodeView.setOnClickListener(null);
        btGetCodeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
