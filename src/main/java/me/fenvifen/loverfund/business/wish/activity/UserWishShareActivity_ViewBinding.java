/*
 * Binds the activity's five view fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the other constructor searches
 * any root it is given. Each lookup fails with an error naming the field when the id is absent or
 * has another view type. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class UserWishShareActivity_ViewBinding implements Unbinder {
  private UserWishShareActivity target;

  @UiThread
  public UserWishShareActivity_ViewBinding(UserWishShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWishShareActivity_ViewBinding(UserWishShareActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", RelativeLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.tvVow = Utils.findRequiredViewAsType(source, R.id.tv_vow, "field 'tvVow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWishShareActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind is detected here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.toolbar = null;
    target.shareContainer = null;
    target.btnShare = null;
    target.tvVow = null;
  }
}
