/*
 * Binds the four TextViews of a regular memory row, found within the given row view, into
 * MemoryViewHolder's fields, and nulls them in unbind.
 */
package me.fenvifen.loverfund.business.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MemoryListActivity$MemoryViewHolder_ViewBinding implements Unbinder {
  private MemoryListActivity.MemoryViewHolder target;

  @UiThread
  public MemoryListActivity$MemoryViewHolder_ViewBinding(MemoryListActivity.MemoryViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or the view is not a TextView, naming the field
    // in the message.
    target.tvMemoryName = Utils.findRequiredViewAsType(source, R.id.tv_memory_name, "field 'tvMemoryName'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'tvStartText'", TextView.class);
    target.tvEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_text, "field 'tvEndText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryListActivity.MemoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.tvMemoryName = null;
    target.tvDays = null;
    target.tvStartText = null;
    target.tvEndText = null;
  }
}
