/*
 * Binds MoneyModifyDialog's five views into its fields and routes clicks from the confirm, deny
 * and dismiss buttons to its onClick; unbind undoes all of it. Each button's listener is a Butter
 * Knife DebouncingOnClickListener, which ignores further clicks until the main thread runs its
 * re-enable step, so a quick double tap reaches onClick once.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MoneyModifyDialog_ViewBinding implements Unbinder {
  private MoneyModifyDialog target;

  private View viewBtnConfirm;

  private View viewBtnDeny;

  private View viewBtDismiss;

  @UiThread
  public MoneyModifyDialog_ViewBinding(final MoneyModifyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has another type.
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", ImageView.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
    target.tvModifyMoney = Utils.findRequiredViewAsType(source, R.id.tv_modify_money, "field 'tvModifyMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The three button views are kept so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deny, "method 'onClick'");
    viewBtnDeny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dismiss, "method 'onClick'");
    viewBtDismiss = view;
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
    MoneyModifyDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpire = null;
    target.ivStatusIcon = null;
    target.tvOriginalMoney = null;
    target.tvModifyMoney = null;
    target.tvTip = null;

    // Clearing the listeners drops the views' references to the dialog held through the anonymous
    // listeners.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnDeny.setOnClickListener(null);
    viewBtnDeny = null;
    viewBtDismiss.setOnClickListener(null);
    viewBtDismiss = null;
  }
}
