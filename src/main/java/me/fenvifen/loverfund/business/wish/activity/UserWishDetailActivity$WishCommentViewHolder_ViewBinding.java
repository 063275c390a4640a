/*
 * Connects a comment row's views to the fields of its view holder, in the way ButterKnife does for
 * @BindView fields. The constructor looks up six views by id in the row and assigns them to the
 * holder, and it throws if a view is missing or has the wrong type. unbind clears those fields
 * again.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class UserWishDetailActivity$WishCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind.
   */
  private UserWishDetailActivity.WishCommentViewHolder target;

  @UiThread
  public UserWishDetailActivity$WishCommentViewHolder_ViewBinding(
      UserWishDetailActivity.WishCommentViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", ImageButton.class);
    target.ivSelf = Utils.findRequiredViewAsType(source, R.id.iv_self_icon, "field 'ivSelf'", ImageView.class);
    target.tvNoteDetail = Utils.findRequiredViewAsType(source, R.id.tv_note_detail, "field 'tvNoteDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWishDetailActivity.WishCommentViewHolder target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.btnOption = null;
    target.ivSelf = null;
    target.tvNoteDetail = null;
  }
}
