/*
 * Connects a WishItemViewHolder's six view fields to the views with matching ids inside one row
 * view, and later clears them. The constructor fills every field from the given source view, and
 * unbind sets every field and the held target to null. After that, a second unbind throws. No view
 * is created here; the views come from the layout already inflated for the row.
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

public class SystemWishListFragment$WishItemViewHolder_ViewBinding implements Unbinder {
  private SystemWishListFragment.WishItemViewHolder target;

  @UiThread
  public SystemWishListFragment$WishItemViewHolder_ViewBinding(
      SystemWishListFragment.WishItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view is not of the
    // given class, and puts the quoted field name in the error message.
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
    SystemWishListFragment.WishItemViewHolder target = this.target;
    // The target is nulled below, so a second unbind on the same binding stops here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvLabel = null;
    target.tvTitle = null;
    target.tvLiked = null;
    target.tvAdd = null;
    target.tvCreateTime = null;
  }
}
