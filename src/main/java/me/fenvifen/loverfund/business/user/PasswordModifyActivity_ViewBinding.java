/*
 * Binds PasswordModifyActivity's two password fields, reset button and icon from the view tree,
 * and forwards clicks on the reset button to the activity's onClick. unbind clears those fields
 * and removes the button's listener, and it may be called only once.
 */
package me.fenvifen.loverfund.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class PasswordModifyActivity_ViewBinding implements Unbinder {
    private PasswordModifyActivity target;
    /**
     * Kept apart from target.btResetPsd so the listener can still be removed after the activity's
     * fields are nulled in unbind.
     */
    private View viewBtnResetPsd;

    @UiThread
    public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target, View source) {
        this.target = target;

        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", MaterialEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_reset_psd, "field 'btResetPsd' and method 'onClick'");
        target.btResetPsd = Utils.castView(view, R.id.btn_reset_psd, "field 'btResetPsd'", Button.class);
        viewBtnResetPsd = view;
        // The debouncing listener ignores taps that follow too quickly, so a double tap does not
        // send two password change requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordModifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etOldPassword = null;
        target.etPassword = null;
        target.btResetPsd = null;
        target.ivIkon = null;

        viewBtnResetPsd.setOnClickListener(null);
        viewBtnResetPsd = null;
    }
}
