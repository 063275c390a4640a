/*
 * Attaches each view field of a UserWishViewHolder to its child view in the row, and detaches them
 * again. The constructor looks up every field by resource id with findRequiredViewAsType, which
 * fails when a view is missing or has a different type, and the quoted field name identifies that
 * view in the error. unbind drops the held holder first and then nulls each field, so the holder
 * no longer keeps the row's views alive.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class UserCreateWishListFragment$UserWishViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until the first unbind, and serves as the marker that the bindings
   * are live.
   */
  private UserCreateWishListFragment.UserWishViewHolder target;

  @UiThread
  public UserCreateWishListFragment$UserWishViewHolder_ViewBinding(
      UserCreateWishListFragment.UserWishViewHolder target, View source) {
    this.target = target;

    // The id, the description string and the class must all match the holder's matching field, or
    // the lookup fails for this row.
    target.rlWishContainer = Utils.findRequiredViewAsType(source, R.id.rl_wish_container, "field 'rlWishContainer'", RelativeLayout.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCreateWishListFragment.UserWishViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields, so any later unbind reaches the check
    // above.
    this.target = null;

    target.rlWishContainer = null;
    target.ivLeftAvatar = null;
    target.ivRightAvatar = null;
    target.tvLabel = null;
    target.tvWishTitle = null;
    target.tvLiked = null;
    target.tvAdd = null;
    target.tvNames = null;
    target.tvCreateTime = null;
    target.btnReport = null;
  }
}
