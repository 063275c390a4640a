/*
 * Fills the wish card view holder's sixteen view fields by looking up each id under the item view
 * passed in, and clears them all again in unbind. Unlike the activity binding there is no
 * one-argument constructor, so the caller must supply the inflated item root. No click listeners
 * are attached by this binding. Calling unbind a second time throws instead of silently doing
 * nothing.
 */
package me.fenvifen.loverfund.business.wish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MateWishListFragment$OurWishViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind reads and clears it in one step, so a repeated call is detected.
   */
  private MateWishListFragment.OurWishViewHolder target;

  @UiThread
  public MateWishListFragment$OurWishViewHolder_ViewBinding(
      MateWishListFragment.OurWishViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class in the item layout,
    // throws during construction, and the message names the field.
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_created_time, "field 'tvCreatedTime'", TextView.class);
    target.tvDayProcess = Utils.findRequiredViewAsType(source, R.id.tv_day_process, "field 'tvDayProcess'", TextView.class);
    target.tvDayProcessDesc = Utils.findRequiredViewAsType(source, R.id.tv_day_process_desc, "field 'tvDayProcessDesc'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressbarFlash = Utils.findRequiredViewAsType(source, R.id.progressbar_flash, "field 'progressbarFlash'", ImageView.class);
    target.rl_bottom_container = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rl_bottom_container'", RelativeLayout.class);
    target.ivAccomplish = Utils.findRequiredViewAsType(source, R.id.iv_accomplish, "field 'ivAccomplish'", ImageView.class);
    target.cardHomePager = Utils.findRequiredViewAsType(source, R.id.card_home_pager, "field 'cardHomePager'", RelativeLayout.class);
    target.tvNeedDaysDesc = Utils.findRequiredViewAsType(source, R.id.tv_need_days_desc, "field 'tvNeedDaysDesc'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvNeedDays = Utils.findRequiredViewAsType(source, R.id.tv_need_days, "field 'tvNeedDays'", TextView.class);
    target.tvPurposeSave = Utils.findRequiredViewAsType(source, R.id.tv_purpose_save, "field 'tvPurposeSave'", TextView.class);
    target.tvCurrentStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_current_status_desc, "field 'tvCurrentStatusDesc'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MateWishListFragment.OurWishViewHolder target = this.target;
    // A null target here means unbind has already run for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the item's views be collected even while the holder object itself
    // stays referenced.
    target.ivCategory = null;
    target.tvWishTitle = null;
    target.tvCreatedTime = null;
    target.tvDayProcess = null;
    target.tvDayProcessDesc = null;
    target.progressBar = null;
    target.progressbarFlash = null;
    target.rl_bottom_container = null;
    target.ivAccomplish = null;
    target.cardHomePager = null;
    target.tvNeedDaysDesc = null;
    target.tvAmount = null;
    target.tvNeedDays = null;
    target.tvPurposeSave = null;
    target.tvCurrentStatusDesc = null;
    target.tvCurrentStatus = null;
  }
}
