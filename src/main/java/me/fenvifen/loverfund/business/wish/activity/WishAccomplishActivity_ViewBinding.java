/*
 * Connects WishAccomplishActivity's annotated view fields to views found by id under a root view,
 * and routes clicks on the accomplish button, card-select text and draw-tip text to its onClick.
 * The constructor looks up each required view, casting it to the field's type, and keeps the three
 * clickable views so that unbind can detach their listeners. unbind nulls every view field and
 * listener and may run only once.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class WishAccomplishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks bindings already released.
   */
  private WishAccomplishActivity target;

  /**
   * The three clickable views are retained only so unbind can remove their click listeners.
   */
  private View btnAccomplishView;
  private View tvSelectCardView;
  private View tvDrawTipView;

  @UiThread
  public WishAccomplishActivity_ViewBinding(WishAccomplishActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishAccomplishActivity_ViewBinding(final WishAccomplishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given field description when the id is missing or the
    // view has the wrong type.
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvProgressDay = Utils.findRequiredViewAsType(source, R.id.tv_progress_day, "field 'tvProgressDay'", TextView.class);
    target.tvAverageSave = Utils.findRequiredViewAsType(source, R.id.tv_average_save, "field 'tvAverageSave'", TextView.class);
    target.tvProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tvProgressPercentage'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.etAttachment = Utils.findRequiredViewAsType(source, R.id.et_attachment, "field 'etAttachment'", EditText.class);
    target.tvAttachmentLengthWatcher = Utils.findRequiredViewAsType(source, R.id.tv_attachment_length_watcher, "field 'tvAttachmentLengthWatcher'", TextView.class);
    target.tvWishTip = Utils.findRequiredViewAsType(source, R.id.tv_wish_tip, "field 'tvWishTip'", TextView.class);
    // This view is both bound to a field and wired to onClick, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_accomplish, "field 'btnAccomplish' and method 'onClick'");
    target.btnAccomplish = Utils.castView(view, R.id.btn_accomplish, "field 'btnAccomplish'", Button.class);
    btnAccomplishView = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, which guards
    // against double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_card, "field 'tvSelectCard' and method 'onClick'");
    target.tvSelectCard = Utils.castView(view, R.id.tv_select_card, "field 'tvSelectCard'", TextView.class);
    tvSelectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'rlTopContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_draw_tip, "field 'tvDrawTip' and method 'onClick'");
    target.tvDrawTip = Utils.castView(view, R.id.tv_draw_tip, "field 'tvDrawTip'", TextView.class);
    tvDrawTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishAccomplishActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategory = null;
    target.tvWishTitle = null;
    target.tvCreateTime = null;
    target.tvProgressDay = null;
    target.tvAverageSave = null;
    target.tvProgressPercentage = null;
    target.tvAmount = null;
    target.etAttachment = null;
    target.tvAttachmentLengthWatcher = null;
    target.tvWishTip = null;
    target.btnAccomplish = null;
    target.tvSelectCard = null;
    target.rlTopContainer = null;
    target.tvDrawTip = null;

    // Removing the listeners stops clicks from reaching the activity once its fields are nulled.
    btnAccomplishView.setOnClickListener(null);
    btnAccomplishView = null;
    tvSelectCardView.setOnClickListener(null);
    tvSelectCardView = null;
    tvDrawTipView.setOnClickListener(null);
    tvDrawTipView = null;
  }
}
