/*
 * Assigns the five row views of a wish list item to WishSelectedActivity.WishViewHolder's fields,
 * looking each one up by id inside the item's root view and casting it to the field's type, and
 * unbind reverses this once. No click listeners are installed here.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class WishSelectedActivity$WishViewHolder_ViewBinding implements Unbinder {
  private WishSelectedActivity.WishViewHolder target;

  /**
   * Each lookup throws if its id is missing from source, so a row layout lacking any of the five
   * views fails at bind time.
   */
  @UiThread
  public WishSelectedActivity$WishViewHolder_ViewBinding(WishSelectedActivity.WishViewHolder target,
      View source) {
    this.target = target;

    target.tvWishName = Utils.findRequiredViewAsType(source, R.id.tv_wish_name, "field 'tvWishName'", TextView.class);
    target.tvDailyAmount = Utils.findRequiredViewAsType(source, R.id.tv_daily_amount, "field 'tvDailyAmount'", TextView.class);
    target.tvSaveAmount = Utils.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_wish_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishSelectedActivity.WishViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws rather than
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWishName = null;
    target.tvDailyAmount = null;
    target.tvSaveAmount = null;
    target.tvSelect = null;
    target.rlContainer = null;
  }
}
