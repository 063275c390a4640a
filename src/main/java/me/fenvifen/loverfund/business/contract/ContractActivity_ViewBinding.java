/*
 * Wires ContractActivity's views in ButterKnife's Unbinder form. The constructor looks up each
 * required view by id in the source view, casts it to its declared type and stores it in the
 * activity's field. Clicks on the invite and money-edit buttons go through debouncing listeners to
 * the activity's single onClick(View). The two button views are also kept here, so unbind() can
 * detach their listeners after nulling the activity's fields; bind once, unbind once.
 */
package me.fenvifen.loverfund.business.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  private View viewBtnInvite;

  private View viewBtnMoneyEdit;

  @UiThread
  public ContractActivity_ViewBinding(ContractActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractActivity_ViewBinding(final ContractActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
    viewBtnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contractContainer = Utils.findRequiredViewAsType(source, R.id.ll_contract_container, "field 'contractContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_money_edit, "field 'btnMoneyEdit' and method 'onClick'");
    target.btnMoneyEdit = Utils.castView(view, R.id.btn_money_edit, "field 'btnMoneyEdit'", Button.class);
    viewBtnMoneyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContractDesc = Utils.findRequiredViewAsType(source, R.id.tv_contract_desc, "field 'tvContractDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.btnInvite = null;
    target.contractContainer = null;
    target.btnMoneyEdit = null;
    target.tvContractDesc = null;

    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
    viewBtnMoneyEdit.setOnClickListener(null);
    viewBtnMoneyEdit = null;
  }
}
