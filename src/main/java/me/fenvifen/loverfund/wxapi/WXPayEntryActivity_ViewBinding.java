/*
 * Wires the pay screen's views into the activity's fields by resource id. Clicks on the confirm
 * button, the amount row and the pay-way switch all go to the one onClick through debouncing
 * listeners, so a burst of taps counts once. Each view that gets a listener is kept here, so
 * unbind can later detach it along with clearing the fields.
 */
package me.fenvifen.loverfund.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View viewBtnConfirm;

  private View viewRlModifyAmount;

  private View viewLlPayWaySwitch;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // The decor view spans the whole window, so the ids are searched across the activity's layout;
    // call this after the content view is set, because each required lookup fails when its id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.tvLeastAmount = Utils.findRequiredViewAsType(source, R.id.tv_least_amount, "field 'tvLeastAmount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_amount, "field 'rlModifyAmount' and method 'onClick'");
    target.rlModifyAmount = Utils.castView(view, R.id.rl_modify_amount, "field 'rlModifyAmount'", RelativeLayout.class);
    viewRlModifyAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDefaultPayWay = Utils.findRequiredViewAsType(source, R.id.tv_default_pay_way, "field 'tvDefaultPayWay'", TextView.class);
    // This view gets a listener but no field, so only this kept reference lets unbind remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_switch, "method 'onClick'");
    viewLlPayWaySwitch = view;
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
    WXPayEntryActivity target = this.target;
    // A second unbind fails here, before it would reach the views that are already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.tvLeastAmount = null;
    target.recycler = null;
    target.btnConfirm = null;
    target.rlModifyAmount = null;
    target.tvDefaultPayWay = null;

    // The anonymous listeners capture target, so removing them breaks the path from the views back
    // to the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlModifyAmount.setOnClickListener(null);
    viewRlModifyAmount = null;
    viewLlPayWaySwitch.setOnClickListener(null);
    viewLlPayWaySwitch = null;
  }
}
