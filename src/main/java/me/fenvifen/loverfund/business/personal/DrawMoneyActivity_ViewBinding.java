/*
 * Butter Knife binding for DrawMoneyActivity. The constructor looks up every required view under
 * the source view, assigns it to the matching activity field, and wires three views to the
 * activity's onClick(View). That method tells the three apart by view id. The views wired are the
 * eye icon, the temporary-draw button and the non-withdrawable description text. unbind nulls
 * every field, detaches the three listeners and throws if called twice. Both constructors and
 * unbind are meant for the UI thread.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what lets unbind detect a second call.
   */
  private DrawMoneyActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View viewIvEye;

  private View viewBtnTemporaryDraw;

  private View viewTvCanNotDrawDesc;

  @UiThread
  public DrawMoneyActivity_ViewBinding(DrawMoneyActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawMoneyActivity_ViewBinding(final DrawMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvLastDaySave = Utils.findRequiredViewAsType(source, R.id.tv_last_day_save, "field 'tvLastDaySave'", TextView.class);
    target.tvLastDayAverage = Utils.findRequiredViewAsType(source, R.id.tv_last_day_average, "field 'tvLastDayAverage'", TextView.class);
    target.tvMateFund = Utils.findRequiredViewAsType(source, R.id.tv_mate_fund, "field 'tvMateFund'", TextView.class);
    target.tvWishFund = Utils.findRequiredViewAsType(source, R.id.tv_wish_fund, "field 'tvWishFund'", TextView.class);
    target.tvCanNotDraw = Utils.findRequiredViewAsType(source, R.id.tv_can_not_draw, "field 'tvCanNotDraw'", TextView.class);
    target.tvMateFundBig = Utils.findRequiredViewAsType(source, R.id.tv_mate_fund_big, "field 'tvMateFundBig'", TextView.class);
    target.tvCanNotDrawSmall = Utils.findRequiredViewAsType(source, R.id.tv_can_not_draw_small, "field 'tvCanNotDrawSmall'", TextView.class);
    // The eye icon is both a field and a click target. It is looked up once as a plain View and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst flips the hidden flag
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view lets onClick switch on its id.
        target.onClick(v);
      }
    });
    target.llWishContainer = Utils.findRequiredViewAsType(source, R.id.ll_wish_container, "field 'llWishContainer'", LinearLayout.class);
    target.llWishListContainer = Utils.findRequiredViewAsType(source, R.id.ll_wish_list_container, "field 'llWishListContainer'", LinearLayout.class);
    // The button and the description text have no fields. They are bound for their clicks only.
    view = Utils.findRequiredView(source, R.id.btn_temporary_draw, "method 'onClick'");
    viewBtnTemporaryDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can_not_draw_desc, "method 'onClick'");
    viewTvCanNotDrawDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawMoneyActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAmount = null;
    target.tvLastDaySave = null;
    target.tvLastDayAverage = null;
    target.tvMateFund = null;
    target.tvWishFund = null;
    target.tvCanNotDraw = null;
    target.tvMateFundBig = null;
    target.tvCanNotDrawSmall = null;
    target.ivEye = null;
    target.llWishContainer = null;
    target.llWishListContainer = null;

    // Detaching each listener drops the views' references to the activity through the anonymous
    // classes.
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewBtnTemporaryDraw.setOnClickListener(null);
    viewBtnTemporaryDraw = null;
    viewTvCanNotDrawDesc.setOnClickListener(null);
    viewTvCanNotDrawDesc = null;
  }
}
