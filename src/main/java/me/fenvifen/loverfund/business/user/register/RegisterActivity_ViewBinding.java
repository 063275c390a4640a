/*
 * Connects RegisterActivity's annotated fields to views in the layout and routes clicks on the
 * next-step button and both contract links to its onClick. The constructor looks each view up by
 * id and fails if one is missing or has the wrong type. unbind reverses this by nulling the fields
 * and detaching the three click listeners, and it may run only once.
 */
package me.fenvifen.loverfund.business.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as released.
   */
  private RegisterActivity target;

  /**
   * Held separately so unbind can still remove the listener after the activity field is nulled.
   */
  private View btNextStepView;

  private View contractView;

  private View contract2View;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btNextStep' and method 'onClick'");
    target.btNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btNextStep'", Button.class);
    btNextStepView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
    target.userContractContainer = Utils.findRequiredViewAsType(source, R.id.user_contract_container, "field 'userContractContainer'", LinearLayout.class);
    // The contract links have no fields; only a click listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onClick'");
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract2, "method 'onClick'");
    contract2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etPassword = null;
    target.btNextStep = null;
    target.ivIkon = null;
    target.userContractContainer = null;

    // Detaching the listeners drops their references to the activity.
    btNextStepView.setOnClickListener(null);
    btNextStepView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    contract2View.setOnClickListener(null);
    contract2View = null;
  }
}
