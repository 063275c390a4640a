/*
 * Fills the six text-view fields of one draw-history row holder from the row view it is given, and
 * nulls them again on unbind. The holder's constructor triggers this through ButterKnife.bind, so
 * the fields are set before bindData reads them.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MateDrawHistoryActivity$DrawItemViewHolder_ViewBinding implements Unbinder {
  private MateDrawHistoryActivity.DrawItemViewHolder target;

  @UiThread
  public MateDrawHistoryActivity$DrawItemViewHolder_ViewBinding(MateDrawHistoryActivity.DrawItemViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout as a TextView, or the lookup throws and names the
    // field.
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
    MateDrawHistoryActivity.DrawItemViewHolder target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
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
