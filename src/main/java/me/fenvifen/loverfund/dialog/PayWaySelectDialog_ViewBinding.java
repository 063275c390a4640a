/*
 * Connects the close, alipay, wechat and ll views of PayWaySelectDialog to its onClick through
 * debounced listeners. It keeps each view so unbind can remove the listeners and release the
 * dialog.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class PayWaySelectDialog_ViewBinding implements Unbinder {
  private PayWaySelectDialog target;

  private View closeView;

  private View alipayView;

  private View wechatView;

  private View llView;

  /**
   * Each findRequiredView throws if the id is absent from source, so the layout must hold all four
   * ids. Only listeners are attached and no dialog fields are assigned, so onClick tells the views
   * apart by getId.
   */
  @UiThread
  public PayWaySelectDialog_ViewBinding(final PayWaySelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ll, "method 'onClick'");
    llView = view;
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
    // Nulling target first makes any later unbind throw instead of clearing twice. Each listener
    // is then set to null so the views stop calling back into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}
