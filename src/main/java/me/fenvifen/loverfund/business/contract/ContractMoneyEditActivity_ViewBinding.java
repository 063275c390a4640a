/*
 * Binds ContractMoneyEditActivity's views for ButterKnife. The constructor finds each required
 * view by id in the source view, casts it and assigns it to the matching activity field. It also
 * attaches a debouncing listener to the save button that calls the activity's onClick(View). Only
 * the save button's view is kept here, so unbind() can remove its listener after nulling every
 * bound field, and unbind() is valid once.
 */
package me.fenvifen.loverfund.business.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.DragSelectView;

public class ContractMoneyEditActivity_ViewBinding implements Unbinder {
  private ContractMoneyEditActivity target;

  private View viewBtnSave;

  @UiThread
  public ContractMoneyEditActivity_ViewBinding(ContractMoneyEditActivity target) {
    // Searches the whole window through its decor view, so bind only after the content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractMoneyEditActivity_ViewBinding(final ContractMoneyEditActivity target, View source) {
    this.target = target;

    View view;
    target.ivMoneySelectedIndex = Utils.findRequiredViewAsType(source, R.id.iv_money_selected_index, "field 'ivMoneySelectedIndex'", ImageView.class);
    // The selector is cast to DragSelectView, so the view at money_selected_view in the layout
    // must be of that type.
    target.moneySelectedView = Utils.findRequiredViewAsType(source, R.id.money_selected_view, "field 'moneySelectedView'", DragSelectView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.moneysContainer = Utils.findRequiredViewAsType(source, R.id.moneys_container, "field 'moneysContainer'", LinearLayout.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", ImageButton.class);
    viewBtnSave = view;
    // DebouncingOnClickListener suppresses closely repeated clicks, so a double tap on save
    // normally reaches onClick only once.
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
    ContractMoneyEditActivity target = this.target;
    // Calling unbind() twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoneySelectedIndex = null;
    target.moneySelectedView = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.mainContent = null;
    target.moneysContainer = null;
    target.tvMonthMoney = null;
    target.btnSave = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
