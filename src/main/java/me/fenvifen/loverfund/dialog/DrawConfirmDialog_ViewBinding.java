/*
 * Binds DrawConfirmDialog's four views and sends taps on its confirm and cancel buttons to onClick
 * through ButterKnife. The button views are held only so unbind can remove their listeners. unbind
 * throws if it is called a second time.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawConfirmDialog_ViewBinding implements Unbinder {
  private DrawConfirmDialog target;

  private View viewBtnConfirm;

  private View viewBtnCancel;

  @UiThread
  public DrawConfirmDialog_ViewBinding(DrawConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another class.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvResidue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'tvResidue'", TextView.class);
    target.llWishContainer = Utils.findRequiredViewAsType(source, R.id.ll_wish_container, "field 'llWishContainer'", LinearLayout.class);
    // The buttons have no field in the dialog, only a click handler, so findRequiredView is used
    // without a cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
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
    DrawConfirmDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvLabel = null;
    target.tvResidue = null;
    target.llWishContainer = null;

    // Detaching the listeners stops taps on retained views from reaching a dialog whose fields are
    // now null.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
