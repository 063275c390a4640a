/*
 * Looks up each view of the draw detail screen in a root view and stores it in the matching field
 * of a DrawDetailActivity, then nulls those fields on unbind. The one-argument constructor uses
 * the window's decor view as the root, so the activity's content view must already be set. The
 * two-argument constructor does the lookups, and unbind may run only once.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawDetailActivity_ViewBinding implements Unbinder {
  private DrawDetailActivity target;

  @UiThread
  public DrawDetailActivity_ViewBinding(DrawDetailActivity target) {
    // The decor view is the whole window, so every id below is searched across the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawDetailActivity_ViewBinding(DrawDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view is not of the given class, the call
    // throws and names the field from its description string.
    target.tvDrawType = Utils.findRequiredViewAsType(source, R.id.tv_draw_type, "field 'tvDrawType'", TextView.class);
    target.tvDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_draw_money, "field 'tvDrawMoney'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvLoverAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_lover_audit_status, "field 'tvLoverAuditStatus'", TextView.class);
    target.tvLoverAuditStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_lover_audit_status_time, "field 'tvLoverAuditStatusTime'", TextView.class);
    target.tvBankStatus = Utils.findRequiredViewAsType(source, R.id.tv_bank_status, "field 'tvBankStatus'", TextView.class);
    target.tvBankStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_bank_status_time, "field 'tvBankStatusTime'", TextView.class);
    target.bankStatusContainer = Utils.findRequiredViewAsType(source, R.id.bank_status_container, "field 'bankStatusContainer'", LinearLayout.class);
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tv_apply_desc, "field 'tvApplyDesc'", TextView.class);
    target.ivLoverStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_lover_status_icon, "field 'ivLoverStatusIcon'", ImageView.class);
    target.ivBankStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_status_icon, "field 'ivBankStatusIcon'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawDetailActivity target = this.target;
    // A second unbind throws rather than running again, because the first call left the target
    // reference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is dropped before the fields are cleared, so even a failure below
    // leaves it unbound.
    this.target = null;

    // Clearing every bound field removes the activity's references to its views after unbind.
    target.tvDrawType = null;
    target.tvDrawMoney = null;
    target.tvApplyTime = null;
    target.tvLoverAuditStatus = null;
    target.tvLoverAuditStatusTime = null;
    target.tvBankStatus = null;
    target.tvBankStatusTime = null;
    target.bankStatusContainer = null;
    target.tvApplyDesc = null;
    target.ivLoverStatusIcon = null;
    target.ivBankStatusIcon = null;
    target.tvTip = null;
  }
}
