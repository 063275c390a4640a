/*
 * Connects WishListFragment.DrawRecordViewHolder to the wish market row layout. The constructor
 * finds the cover image, the category, detail, money and like-count texts and the like icon, and
 * stores them in the holder's fields. unbind clears all six fields and the stored target.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.CornerImageView;

public class WishListFragment$DrawRecordViewHolder_ViewBinding implements Unbinder {
  private WishListFragment.DrawRecordViewHolder target;

  @UiThread
  public WishListFragment$DrawRecordViewHolder_ViewBinding(WishListFragment.DrawRecordViewHolder target,
      View source) {
    this.target = target;

    // The cover must be a CornerImageView in the layout; findRequiredViewAsType throws if the id
    // is absent or the type differs.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CornerImageView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListFragment.DrawRecordViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvKind = null;
    target.tvDetail = null;
    target.tvMoney = null;
    target.tvLiked = null;
    target.ivLike = null;
  }
}
