/*
 * Connects ContractNoEditActivity's fields to views found under a root view and sends taps on the
 * accept button to onViewClicked. unbind later sets those fields to null and removes the listener,
 * so the views are no longer held.
 */
package me.fenvifen.loverfund.business.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

/**
 * @function: 个人中心
 */

public class ContractNoEditActivity_ViewBinding implements Unbinder {
  private ContractNoEditActivity target;
  private View viewBtAccept;

  @UiThread
  public ContractNoEditActivity_ViewBinding(ContractNoEditActivity target) {
    // With only the activity given, its window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractNoEditActivity_ViewBinding(final ContractNoEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerPublic = Utils.findRequiredViewAsType(source, R.id.recycler_public, "field 'recyclerPublic'", RecyclerView.class);
    target.tvAddtion = Utils.findRequiredViewAsType(source, R.id.tv_addtion, "field 'tvAddtion'", TextView.class);
    // The accept button is looked up once as a View, cast for the field, and kept in viewBtAccept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_accept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.bt_accept, "field 'btnAccept'", Button.class);
    viewBtAccept = view;
    // Butter Knife's debouncing listener ignores further clicks that come right after one has been
    // handled, which limits repeated accept requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractNoEditActivity target = this.target;
    // Because target is set to null below, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.recyclerPublic = null;
    target.tvAddtion = null;
    target.btnAccept = null;

    viewBtAccept.setOnClickListener(null);
    viewBtAccept = null;
  }
}
