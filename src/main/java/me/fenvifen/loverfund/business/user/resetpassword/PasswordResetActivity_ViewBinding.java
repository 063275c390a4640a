/*
 * Fills the activity's four view fields from the layout and routes reset-button clicks to the
 * activity's onClick through a debouncing listener. unbind clears those fields and the listener.
 */
package me.fenvifen.loverfund.business.user.resetpassword;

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

public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  private View resetPsdView;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw when the id is absent or the view has the wrong
    // type, so a layout mismatch fails here at bind time.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_psd, "field 'btResetPsd' and method 'onClick'");
    target.btResetPsd = Utils.castView(view, R.id.btn_reset_psd, "field 'btResetPsd'", Button.class);
    // Kept so unbind can detach the click listener after the target fields are nulled.
    resetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etPassword = null;
    target.btResetPsd = null;
    target.ivIkon = null;

    resetPsdView.setOnClickListener(null);
    resetPsdView = null;
  }
}
