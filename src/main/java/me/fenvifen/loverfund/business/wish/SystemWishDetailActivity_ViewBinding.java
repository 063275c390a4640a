/*
 * Connects SystemWishDetailActivity's twelve view fields to the views with matching ids, and
 * routes clicks on the state button and the like icon to onViewClicked. The required-view lookups
 * throw when an id is absent or the view has the wrong type, so the layout must contain all of
 * them. unbind reverses the work: it nulls each field and detaches both click listeners, and it
 * may run only once per binding.
 */
package me.fenvifen.loverfund.business.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class SystemWishDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private SystemWishDetailActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View likeIconView;

  private View stateButtonView;

  @UiThread
  public SystemWishDetailActivity_ViewBinding(SystemWishDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemWishDetailActivity_ViewBinding(final SystemWishDetailActivity target, View source
  ) {
    this.target = target;

    View view;
    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
    // The description names both the field and the method, and appears in the exception if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_state, "field 'btnState' and method 'onViewClicked'");
    target.btnState = Utils.castView(view, R.id.btn_state, "field 'btnState'", Button.class);
    stateButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wishStatusContainer = Utils.findRequiredViewAsType(source, R.id.wish_status_container, "field 'wishStatusContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like_icon, "field 'ivLikeIcon' and method 'onViewClicked'");
    target.ivLikeIcon = Utils.castView(view, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
    likeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.tvToolbarLikedCount = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_liked_count, "field 'tvToolbarLikedCount'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemWishDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvDetail = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.tvNeed = null;
    target.btnState = null;
    target.wishStatusContainer = null;
    target.ivLikeIcon = null;
    target.tvLabel = null;
    target.tvWishTitle = null;
    target.tvToolbarLikedCount = null;
    target.ivCover = null;
    target.scrollView = null;

    // Clearing the listeners means the views no longer hold references back to the activity.
    stateButtonView.setOnClickListener(null);
    stateButtonView = null;
    likeIconView.setOnClickListener(null);
    likeIconView = null;
  }
}
