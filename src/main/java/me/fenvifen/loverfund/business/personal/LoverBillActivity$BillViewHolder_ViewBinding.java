/*
 * Wires the bill row holder's five fields to views found by id in the row layout, and clears them
 * again on unbind. The constructor fills every field at once. Unbind may run only once, and
 * afterwards the holder's view references are null.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class LoverBillActivity$BillViewHolder_ViewBinding implements Unbinder {
  private LoverBillActivity.BillViewHolder target;

  @UiThread
  public LoverBillActivity$BillViewHolder_ViewBinding(LoverBillActivity.BillViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or has another type, so a layout change shows up at bind time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvFundDetail = Utils.findRequiredViewAsType(source, R.id.tv_fund_detail, "field 'tvFundDetail'", TextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoverBillActivity.BillViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivAvatar = null;
    target.tvDate = null;
    target.tvFundDetail = null;
    target.tvKind = null;
  }
}
