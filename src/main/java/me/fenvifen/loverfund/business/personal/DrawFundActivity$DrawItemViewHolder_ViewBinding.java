/*
 * Assigns the six text views of a withdrawal row holder by id from the row's item view, and clears
 * them again on unbind. A row holder has no window to search and no click listener to detach, so
 * unbind only nulls the fields.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawFundActivity$DrawItemViewHolder_ViewBinding implements Unbinder {
  private DrawFundActivity.DrawItemViewHolder target;

  /**
   * The source is the inflated item_draw row view; every id looked up below must exist in it or
   * the lookup fails.
   */
  @UiThread
  public DrawFundActivity$DrawItemViewHolder_ViewBinding(DrawFundActivity.DrawItemViewHolder target,
      View source) {
    this.target = target;

    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDealWith = Utils.findRequiredViewAsType(source, R.id.tv_deal_with, "field 'tvDealWith'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawFundActivity.DrawItemViewHolder target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvState = null;
    target.tvDealWith = null;
  }
}
