/*
 * Wires the notification row holder's detail text, time text and unread mark to views in the row
 * layout, and nulls them on unbind.
 */
package me.fenvifen.loverfund.business.personal;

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

    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The mark is kept as a plain View because only its visibility is changed. Like the other
    // fields it is required, so a missing id throws here.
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
