/*
 * Connects the wish-share screen's fields to the views in its layout. The one-argument constructor
 * searches the window's decor view; the two-argument one looks each id up under the given root and
 * assigns the typed view to the matching activity field. unbind drops the activity reference and
 * nulls every bound field so the views are not held after teardown.
 */
package me.fenvifen.loverfund.business.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

    // Each lookup fails with an error naming the quoted field if the id is absent under source or
    // the view has another type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAccomplish = Utils.findRequiredViewAsType(source, R.id.iv_accomplish, "field 'ivAccomplish'", ImageView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", RelativeLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.tvVow = Utils.findRequiredViewAsType(source, R.id.tv_vow, "field 'tvVow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWishShareActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.toolbar = null;
    target.ivAccomplish = null;
    target.shareContainer = null;
    target.btnShare = null;
    target.tvVow = null;
  }
}
