/*
 * Attaches the six view fields of a WishItemViewHolder to their child views by resource id, and
 * clears them on unbind. Each lookup names its field so that a missing or wrong-typed view can be
 * traced.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.CornerImageView;

public class UserCreateWishListFragment$WishItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private UserCreateWishListFragment.WishItemViewHolder target;

  @UiThread
  public UserCreateWishListFragment$WishItemViewHolder_ViewBinding(
      UserCreateWishListFragment.WishItemViewHolder target, View source) {
    this.target = target;

    // The image field is looked up as CornerImageView, so the layout's iv_cover must be that
    // widget.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", CornerImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCreateWishListFragment.WishItemViewHolder target = this.target;
    // Refuses a repeated unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails at the check above.
    this.target = null;

    target.ivCover = null;
    target.tvLabel = null;
    target.tvTitle = null;
    target.tvLiked = null;
    target.tvAdd = null;
    target.tvCreateTime = null;
  }
}
