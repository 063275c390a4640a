/*
 * Attaches the wish-card view holder's fields to the views in one item layout, and later detaches
 * them. The constructor looks up each view by id under `source` and casts it to the field's type.
 * `Utils.findRequiredViewAsType` throws if a required view is missing or has the wrong type, so
 * the item layout must contain all thirteen ids. `unbind` clears the holder and its fields and may
 * succeed only once per binding.
 */
package me.fenvifen.loverfund.business.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.DashView;

public class OurWishActivity$OurWishViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. It is set to null by `unbind`, and that null is what lets
   * a second `unbind` call be detected.
   */
  private OurWishActivity.OurWishViewHolder target;

  @UiThread
  public OurWishActivity$OurWishViewHolder_ViewBinding(OurWishActivity.OurWishViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is missing from
    // `source`.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", DashView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.homeCardProgressBar = Utils.findRequiredViewAsType(source, R.id.home_card_progress_bar, "field 'homeCardProgressBar'", ProgressBar.class);
    target.tvHomeCardProgress = Utils.findRequiredViewAsType(source, R.id.tv_home_card_progress, "field 'tvHomeCardProgress'", TextView.class);
    target.btnDealWith = Utils.findRequiredViewAsType(source, R.id.btn_deal_with, "field 'btnDealWith'", Button.class);
    target.wishContainer = Utils.findRequiredViewAsType(source, R.id.wish_container, "field 'wishContainer'", RelativeLayout.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OurWishActivity.OurWishViewHolder target = this.target;
    // A second `unbind`, or one after a failed clear, ends here with an exception rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding no longer holds the holder.
    this.target = null;

    // Nulling every field drops the holder's references to the views, so they are not kept alive
    // through it.
    target.tvStatus = null;
    target.ivStatus = null;
    target.tvLabel = null;
    target.dashLine = null;
    target.tvCardDesc = null;
    target.tvTime = null;
    target.tvBottom = null;
    target.homeCardProgressBar = null;
    target.tvHomeCardProgress = null;
    target.btnDealWith = null;
    target.wishContainer = null;
    target.cardContainer = null;
    target.ivBg = null;
  }
}
