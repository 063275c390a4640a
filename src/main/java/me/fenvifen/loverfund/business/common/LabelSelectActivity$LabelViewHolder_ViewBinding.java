/*
 * Fills a LabelSelectActivity.LabelViewHolder's label text and check icon from an item view, then
 * clears both fields on unbind, which throws if it is called a second time.
 */
package me.fenvifen.loverfund.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class LabelSelectActivity$LabelViewHolder_ViewBinding implements Unbinder {
  private LabelSelectActivity.LabelViewHolder target;

  @UiThread
  public LabelSelectActivity$LabelViewHolder_ViewBinding(LabelSelectActivity.LabelViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so an item layout without either id fails at bind time rather than
    // later.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSelectActivity.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.ivCheck = null;
  }
}
