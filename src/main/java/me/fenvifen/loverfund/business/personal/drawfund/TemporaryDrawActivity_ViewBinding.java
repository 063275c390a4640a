/*
 * Connects TemporaryDrawActivity's view fields to the views in its layout and sends clicks on five
 * of those views to the activity's single onClick method. The constructor looks up each view by id
 * inside a source view, casts it to the field's type and stores it on the target. For clickable
 * views it also keeps its own reference, so unbind can later detach the listener. unbind may run
 * only once: it clears the stored target first, then nulls every field it filled and removes each
 * click listener it installed.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class TemporaryDrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; unbind sets it to null and uses that to detect a second
   * call.
   */
  private TemporaryDrawActivity target;

  /**
   * This field and the next four hold the clicked views only so unbind can remove their listeners;
   * for the category row, categoryView is the sole reference.
   */
  private View selectedCardView;

  private View applyView;

  private View serviceChargeView;

  private View wishAddContainerView;

  private View categoryView;

  @UiThread
  public TemporaryDrawActivity_ViewBinding(TemporaryDrawActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemporaryDrawActivity_ViewBinding(final TemporaryDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_selected_card, "field 'tvSelectedCard' and method 'onClick'");
    target.tvSelectedCard = Utils.castView(view, R.id.tv_selected_card, "field 'tvSelectedCard'", TextView.class);
    selectedCardView = view;
    // The debouncing listener suppresses rapid repeat clicks. It passes the clicked view through,
    // so the one onClick can tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.etDrawDesc = Utils.findRequiredViewAsType(source, R.id.et_draw_desc, "field 'etDrawDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge' and method 'onClick'");
    target.tvServiceCharge = Utils.castView(view, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    serviceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCanDraw = Utils.findRequiredViewAsType(source, R.id.tv_can_draw, "field 'tvCanDraw'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvAttachmentLengthWatcher = Utils.findRequiredViewAsType(source, R.id.tv_attachment_length_watcher, "field 'tvAttachmentLengthWatcher'", TextView.class);
    target.tvDrawFromWishTip = Utils.findRequiredViewAsType(source, R.id.tv_draw_from_wish_tip, "field 'tvDrawFromWishTip'", TextView.class);
    target.llWishContainer = Utils.findRequiredViewAsType(source, R.id.ll_wish_container, "field 'llWishContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wish_add_container, "field 'rlWishAddContainer' and method 'onClick'");
    target.rlWishAddContainer = Utils.castView(view, R.id.rl_wish_add_container, "field 'rlWishAddContainer'", RelativeLayout.class);
    wishAddContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_category is bound for its click only, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onClick'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear the activity's fields.
    TemporaryDrawActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedCard = null;
    target.etMoney = null;
    target.tvRmb = null;
    target.etDrawDesc = null;
    target.btnApply = null;
    target.tvServiceCharge = null;
    target.tvCanDraw = null;
    target.tvCategory = null;
    target.tvAttachmentLengthWatcher = null;
    target.tvDrawFromWishTip = null;
    target.llWishContainer = null;
    target.rlWishAddContainer = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    selectedCardView.setOnClickListener(null);
    selectedCardView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    serviceChargeView.setOnClickListener(null);
    serviceChargeView = null;
    wishAddContainerView.setOnClickListener(null);
    wishAddContainerView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
  }
}
