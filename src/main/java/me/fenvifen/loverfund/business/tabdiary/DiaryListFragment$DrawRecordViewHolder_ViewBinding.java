/*
 * Binds each view field of a DiaryListFragment.DrawRecordViewHolder to the matching child of an
 * inflated row, and clears those fields again in unbind. The constructor looks up every id in the
 * source view with findRequiredViewAsType, which fails with the quoted field description if a view
 * is missing or has the wrong type. unbind clears the target reference before nulling the fields,
 * so calling it a second time throws instead of repeating.
 */
package me.fenvifen.loverfund.business.tabdiary;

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
import me.fenvifen.loverfund.widget.CollapsibleTextView;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

public class DiaryListFragment$DrawRecordViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are being filled, kept only until unbind; null means the bindings have
   * been cleared.
   */
  private DiaryListFragment.DrawRecordViewHolder target;

  @UiThread
  public DiaryListFragment$DrawRecordViewHolder_ViewBinding(DiaryListFragment.DrawRecordViewHolder target,
      View source) {
    this.target = target;

    // The layout id is the lookup key; the quoted string is used only to name the field in the
    // error message.
    target.ivAvatarLover = Utils.findRequiredViewAsType(source, R.id.iv_avatar_lover, "field 'ivAvatarLover'", CircleImageView.class);
    target.ivAvatarSelf = Utils.findRequiredViewAsType(source, R.id.iv_avatar_self, "field 'ivAvatarSelf'", CircleImageView.class);
    target.tvNickNames = Utils.findRequiredViewAsType(source, R.id.tv_nick_names, "field 'tvNickNames'", TextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", CollapsibleTextView.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WholeDisplayGridView.class);
    // The layout id here is R.id.like while the field is ivLike, so renaming either one needs both
    // updated.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'ivLike'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryListFragment.DrawRecordViewHolder target = this.target;
    // A second unbind has no target left to clear, so it fails loudly instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarLover = null;
    target.ivAvatarSelf = null;
    target.tvNickNames = null;
    target.tvKind = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.ivMore = null;
    target.tvLiked = null;
    target.tvDetail = null;
    target.gvImg = null;
    target.ivLike = null;
    target.btnMore = null;
  }
}
