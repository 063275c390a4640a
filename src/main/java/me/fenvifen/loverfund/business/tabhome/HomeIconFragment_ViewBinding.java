/*
 * Connects HomeIconFragment to its layout by assigning the icon image and the two date text views.
 * It sets no click listeners, so unbind only checks that it has not run already and clears the
 * three fields.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class HomeIconFragment_ViewBinding implements Unbinder {
  private HomeIconFragment target;

  @UiThread
  public HomeIconFragment_ViewBinding(HomeIconFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
    target.tvDayOfDate = Utils.findRequiredViewAsType(source, R.id.tv_day_of_date, "field 'tvDayOfDate'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIconFragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIkon = null;
    target.tvDayOfDate = null;
    target.tvDate = null;
  }
}
