/*
 * Looks up the icon, unread-count and description views of one option-grid row by resource id and
 * stores them in the holder's fields; unbind clears those fields again. The constructor must run
 * first. unbind sets the stored target to null, so a second unbind throws IllegalStateException.
 */
package me.fenvifen.loverfund.business.tabme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MeFragment$OptionItemViewHolder_ViewBinding implements Unbinder {
  private MeFragment.OptionItemViewHolder target;

  @UiThread
  public MeFragment$OptionItemViewHolder_ViewBinding(MeFragment.OptionItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or the
    // view has a different type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNotifyCount = Utils.findRequiredViewAsType(source, R.id.tv_notify_count, "field 'tvNotifyCount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment.OptionItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNotifyCount = null;
    target.tvDesc = null;
  }
}
