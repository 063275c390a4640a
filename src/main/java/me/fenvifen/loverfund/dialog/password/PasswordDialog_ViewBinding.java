/*
 * Fills PasswordDialog's title, retrieve link, password field and next-step button fields from the
 * layout. Clicks on the retrieve link, next-step button and close icon go to onViewClicked, and
 * unbind clears both the fields and the listeners.
 */
package me.fenvifen.loverfund.dialog.password;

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

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  private View retrieveView;

  private View nextStepView;

  private View closeView;

  /**
   * Binding must happen before initView uses the fields. Each id must exist with the expected
   * type, or Butterknife's Utils throws. The close icon has no field, so only its view is kept for
   * unbinding.
   */
  @UiThread
  public PasswordDialog_ViewBinding(final PasswordDialog target, View source) {
    this.target = target;

    View view;
    // Clicks are debounced before reaching onViewClicked, which tells the three sources apart by
    // id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retrive, "field 'tvRetrive' and method 'onViewClicked'");
    target.tvRetrive = Utils.castView(view, R.id.tv_retrive, "field 'tvRetrive'", TextView.class);
    retrieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btNextStep' and method 'onViewClicked'");
    target.btNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // Reading target into a local first lets the dialog's fields be nulled after this.target is
    // cleared. A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRetrive = null;
    target.etPassword = null;
    target.btNextStep = null;

    // Removing the listeners stops the views from calling the dialog after unbinding.
    retrieveView.setOnClickListener(null);
    retrieveView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
