/*
 * Connects LoginActivity to its layout. The constructor looks up the phone field, the password
 * field and the login button and stores them in the activity's fields. It also sends clicks on the
 * button and on the register and forgot-password links to the activity's onClick through
 * debouncing listeners. unbind undoes all of this once, and calling it a second time throws.
 */
package me.fenvifen.loverfund.business.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * These click views are kept only so unbind can detach their listeners.
   */
  private View btLoginView;
  private View tvRegisterView;
  private View tvForgetPsdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    // One lookup serves both the btLogin field and the click listener. The description names both
    // for the exception raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_next_step, "field 'btLogin'", Button.class);
    btLoginView = view;
    // The debouncing listener ignores rapid repeat clicks, which limits duplicate login requests
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psd, "method 'onClick'");
    tvForgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any activity code that reads them after unbind gets null.
    target.etPhoneNum = null;
    target.etPassword = null;
    target.btLogin = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPsdView.setOnClickListener(null);
    tvForgetPsdView = null;
  }
}
