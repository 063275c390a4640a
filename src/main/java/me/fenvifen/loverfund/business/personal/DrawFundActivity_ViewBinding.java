/*
 * Binds DrawFundActivity's total-fund and not-yet-withdrawable text views and attaches debounced
 * click listeners to that text view and to the apply button. Both listeners call onClick(View),
 * which branches on the view id. Unbind nulls the fields and detaches both listeners.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawFundActivity_ViewBinding implements Unbinder {
  private DrawFundActivity target;

  private View tvCanNotDrawView;

  private View btnApplyView;

  @UiThread
  public DrawFundActivity_ViewBinding(DrawFundActivity target) {
    // Searches from the window decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawFundActivity_ViewBinding(final DrawFundActivity target, View source) {
    this.target = target;

    View view;
    target.totalFund = Utils.findRequiredViewAsType(source, R.id.total_fund, "field 'totalFund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_can_not_draw, "field 'tvCanNotDraw' and method 'onClick'");
    target.tvCanNotDraw = Utils.castView(view, R.id.tv_can_not_draw, "field 'tvCanNotDraw'", TextView.class);
    tvCanNotDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The apply button has no field in the activity; only its view is kept, so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    btnApplyView = view;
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
    DrawFundActivity target = this.target;
    // Guards against a second unbind, since target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalFund = null;
    target.tvCanNotDraw = null;

    tvCanNotDrawView.setOnClickListener(null);
    tvCanNotDrawView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
