/*
 * Butter Knife binding for WishProcessFragment. The constructor finds each required view under the
 * source view and assigns it to the matching fragment field. It then routes taps on the card
 * container to the fragment's onClick through a debouncing listener. unbind undoes this: it nulls
 * the fields and detaches the listener, and a second call throws. Both are meant for the UI
 * thread.
 */
package me.fenvifen.loverfund.business.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class WishProcessFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what lets unbind detect a second call.
   */
  private WishProcessFragment target;

  /**
   * Kept only so unbind can remove the click listener later. The fragment has no field for this
   * view.
   */
  private View viewWishProcessContainer;

  @UiThread
  public WishProcessFragment_ViewBinding(final WishProcessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error when the id is missing or has the wrong type. The
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWishProgressDays = Utils.findRequiredViewAsType(source, R.id.tv_wish_progress_days, "field 'tvWishProgressDays'", TextView.class);
    target.tvWishProgressSelfAmount = Utils.findRequiredViewAsType(source, R.id.tv_wish_progress_self_amount, "field 'tvWishProgressSelfAmount'", TextView.class);
    target.tvWishProgressLoverAmount = Utils.findRequiredViewAsType(source, R.id.tv_wish_progress_lover_amount, "field 'tvWishProgressLoverAmount'", TextView.class);
    target.tvWishProcessAmount = Utils.findRequiredViewAsType(source, R.id.tv_wish_process_amount, "field 'tvWishProcessAmount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvAimDate = Utils.findRequiredViewAsType(source, R.id.tv_aim_date, "field 'tvAimDate'", TextView.class);
    // The container is looked up for its click handler only. Its description therefore names a
    // method rather than a field.
    view = Utils.findRequiredView(source, R.id.rl_wish_process_container, "method 'onClick'");
    viewWishProcessContainer = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a burst of taps opens the
    // detail screen only once.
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
    WishProcessFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvWishProgressDays = null;
    target.tvWishProgressSelfAmount = null;
    target.tvWishProgressLoverAmount = null;
    target.tvWishProcessAmount = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.tvAimDate = null;

    // Detaching the listener drops the view's reference to the fragment through the anonymous
    // class.
    viewWishProcessContainer.setOnClickListener(null);
    viewWishProcessContainer = null;
  }
}
