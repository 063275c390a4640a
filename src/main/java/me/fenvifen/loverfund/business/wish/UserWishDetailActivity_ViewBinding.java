/*
 * Wires UserWishDetailActivity to its layout by looking up each bound view by id and assigning it
 * to the matching field. Clicks on the like icon and the state button go through debounced
 * listeners to the activity's onViewClicked. unbind reverses the work: it clears every field and
 * both listeners, and it may run only once per binding.
 */
package me.fenvifen.loverfund.business.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class UserWishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private UserWishDetailActivity target;

  /**
   * The two clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View likeIconView;
  private View btnStateView;

  @UiThread
  public UserWishDetailActivity_ViewBinding(UserWishDetailActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWishDetailActivity_ViewBinding(final UserWishDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type; the description string is used for that message.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.wishMakerDetailContainer = Utils.findRequiredViewAsType(source, R.id.wish_maker_detail_container, "field 'wishMakerDetailContainer'", RelativeLayout.class);
    View view;
    // One lookup fills both the ivLikeIcon field and the click target, and the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_like_icon, "field 'ivLikeIcon' and method 'onViewClicked'");
    target.ivLikeIcon = Utils.castView(view, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
    likeIconView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing the view
    // on, so onViewClicked can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToolbarLiked = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_liked, "field 'tvToolbarLiked'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // Bound in the same way as the like icon, and it shares the same handler.
    view = Utils.findRequiredView(source, R.id.btn_state, "field 'btnState' and method 'onViewClicked'");
    target.btnState = Utils.castView(view, R.id.btn_state, "field 'btnState'", Button.class);
    btnStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAimAmount = Utils.findRequiredViewAsType(source, R.id.tv_aim_amount, "field 'tvAimAmount'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
    target.wishStatusContainer = Utils.findRequiredViewAsType(source, R.id.wish_status_container, "field 'wishStatusContainer'", RelativeLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWishDetailActivity target = this.target;
    // A second call fails instead of silently clearing an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvWishTitle = null;
    target.ivIcon = null;
    target.tvCreator = null;
    target.tvCreatorName = null;
    target.ivLeftAvatar = null;
    target.ivRightAvatar = null;
    target.wishMakerDetailContainer = null;
    target.ivLikeIcon = null;
    target.tvToolbarLiked = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tv_detail = null;
    target.scrollView = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.btnState = null;
    target.tvAimAmount = null;
    target.tvNeed = null;
    target.wishStatusContainer = null;
    target.mainContent = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous click handlers.
    likeIconView.setOnClickListener(null);
    likeIconView = null;
    btnStateView.setOnClickListener(null);
    btnStateView = null;
  }
}
