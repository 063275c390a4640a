/*
 * Connects GuideActivity's bound fields to views in its layout and routes taps on the next button
 * to onViewClicked. unbind reverses both steps. A required view that is missing fails the lookup
 * with the quoted field description.
 */
package me.fenvifen.loverfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second unbind into an exception.
   */
  private GuideActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btNextView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity activity) {
    // Searches from the window's decor view, so this only works after the content view has been
    // set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Fetched as a plain View first because the same view serves both the btNext field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps starts the next
    // activity only once.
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
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btNext = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
