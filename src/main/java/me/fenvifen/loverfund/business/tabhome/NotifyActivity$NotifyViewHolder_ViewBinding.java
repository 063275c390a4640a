/*
 * Connects NotifyActivity.NotifyViewHolder to its item layout. The constructor finds the detail
 * text, the time text and the mark view in the source view and stores them in the holder's fields.
 * unbind clears those fields and the stored target, so each binding can be released only once.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class NotifyActivity$NotifyViewHolder_ViewBinding implements Unbinder {
  private NotifyActivity.NotifyViewHolder target;

  @UiThread
  public NotifyActivity$NotifyViewHolder_ViewBinding(NotifyActivity.NotifyViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and quotes the field name in its message.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mark = Utils.findRequiredView(source, R.id.mark, "field 'mark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity.NotifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.tvTime = null;
    target.mark = null;
  }
}
