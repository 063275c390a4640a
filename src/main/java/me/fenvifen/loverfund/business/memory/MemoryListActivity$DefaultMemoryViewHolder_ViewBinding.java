/*
 * Binds the seven TextViews of a default-type memory row into DefaultMemoryViewHolder's fields,
 * and nulls them again in unbind. No listeners are attached here, so click handling is left to the
 * holder itself. The holder's tvMemory field is filled from the tv_memory_name id.
 */
package me.fenvifen.loverfund.business.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MemoryListActivity$DefaultMemoryViewHolder_ViewBinding implements Unbinder {
  private MemoryListActivity.DefaultMemoryViewHolder target;

  @UiThread
  public MemoryListActivity$DefaultMemoryViewHolder_ViewBinding(MemoryListActivity.DefaultMemoryViewHolder target,
      View source) {
    // The lookups search only the given row view, so ids are resolved within that one item layout.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvLoveDays = Utils.findRequiredViewAsType(source, R.id.tv_love_days, "field 'tvLoveDays'", TextView.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory_name, "field 'tvMemory'", TextView.class);
    target.tvFallInLoveDate = Utils.findRequiredViewAsType(source, R.id.tv_fall_in_love_date, "field 'tvFallInLoveDate'", TextView.class);
    target.tvToNextDays = Utils.findRequiredViewAsType(source, R.id.tv_to_next_days, "field 'tvToNextDays'", TextView.class);
    target.isNotifyDesc = Utils.findRequiredViewAsType(source, R.id.is_notify_desc, "field 'isNotifyDesc'", TextView.class);
    target.tvIsNotify = Utils.findRequiredViewAsType(source, R.id.tv_is_notify, "field 'tvIsNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryListActivity.DefaultMemoryViewHolder target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.tvLoveDays = null;
    target.tvMemory = null;
    target.tvFallInLoveDate = null;
    target.tvToNextDays = null;
    target.isNotifyDesc = null;
    target.tvIsNotify = null;
  }
}
