/*
 * Binds PaySuccessActivity's text view, pager and indicator container from its layout and sends
 * taps on the pay-more button to onClick(). The constructors search the decor view or a given
 * root, and a lookup fails at bind time for a missing or mistyped view. unbind() nulls the fields,
 * detaches the listener and throws if run a second time.
 */
package me.fenvifen.loverfund.business.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Held only so unbind() can detach the listener; the activity declares no field for this button.
   */
  private View btnPayMoreView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvSaveTime = Utils.findRequiredViewAsType(source, R.id.tv_save_time, "field 'tvSaveTime'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicator_container, "field 'llIndicatorContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_more, "method 'onClick'");
    btnPayMoreView = view;
    // The debouncing listener lets one quick burst of taps call onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw instead of touching the views again.
    this.target = null;

    target.tvSaveTime = null;
    target.viewpager = null;
    target.llIndicatorContainer = null;

    btnPayMoreView.setOnClickListener(null);
    btnPayMoreView = null;
  }
}
