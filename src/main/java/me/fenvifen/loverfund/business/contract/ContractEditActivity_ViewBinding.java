/*
 * Looks up ContractEditActivity's four bound views in the given root view, casting each to its
 * field's type. It routes taps on the complete button to onViewClicked, passing the tapped view. A
 * missing or wrongly typed view fails the lookup with the quoted field description. unbind clears
 * the fields and the click listener, and a second call throws.
 */
package me.fenvifen.loverfund.business.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class ContractEditActivity_ViewBinding implements Unbinder {
  private ContractEditActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View btCompleteView;

  @UiThread
  public ContractEditActivity_ViewBinding(ContractEditActivity activity) {
    // Searches from the decor view, so this only works after setContentView has run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContractEditActivity_ViewBinding(final ContractEditActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.recyclerPublic = Utils.findRequiredViewAsType(source, R.id.recycler_public, "field 'recyclerPublic'", RecyclerView.class);
    target.etAddtion = Utils.findRequiredViewAsType(source, R.id.et_addtion, "field 'etAddtion'", EditText.class);
    // The description names both the field and the method because one view serves both.
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'onViewClicked'");
    target.btComplete = Utils.castView(view, R.id.bt_complete, "field 'btComplete'", Button.class);
    btCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the switch on its id in onViewClicked reaches the bt_complete
        // case.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.etMoney = null;
    target.recyclerPublic = null;
    target.etAddtion = null;
    target.btComplete = null;

    btCompleteView.setOnClickListener(null);
    btCompleteView = null;
  }
}
