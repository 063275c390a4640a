/*
 * Finds each required view in a row by id and stores it in the matching field of the holder;
 * unbind later sets those fields back to null.
 */
package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DiaryNotPublishActivity$DiaryNotPublishViewHolder_ViewBinding implements Unbinder {
  private DiaryNotPublishActivity.DiaryNotPublishViewHolder target;

  @UiThread
  public DiaryNotPublishActivity$DiaryNotPublishViewHolder_ViewBinding(DiaryNotPublishActivity.DiaryNotPublishViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the row layout, rather than
    // leaving the field null.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvLabelAndCost = Utils.findRequiredViewAsType(source, R.id.tv_label_and_cost, "field 'tvLabelAndCost'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'tvDetail'", TextView.class);
    target.btPublish = Utils.findRequiredViewAsType(source, R.id.bt_publish, "field 'btPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryNotPublishActivity.DiaryNotPublishViewHolder target = this.target;
    // A second unbind throws here, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvLabelAndCost = null;
    target.tvDetail = null;
    target.btPublish = null;
  }
}
