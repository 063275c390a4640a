/*
 * ButterKnife view binding for WishPublishActivity. The constructor looks up the view for each
 * bound field by id in the given root, assigns it to the activity, and gives the two day buttons
 * debounced click listeners that forward to the activity's onClick. unbind nulls those fields,
 * removes the listeners, and may run only once.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

public class WishPublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which also marks the binding as cleared.
   */
  private WishPublishActivity target;

  /**
   * The day-button views are kept so that unbind can remove their click listeners.
   */
  private View dayMinusView;
  private View dayPlusView;

  @UiThread
  public WishPublishActivity_ViewBinding(WishPublishActivity activity) {
    // Binds against the window's decor view, so every id is searched for across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WishPublishActivity_ViewBinding(WishPublishActivity activity, View source) {
    this.target = activity;

    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has another type.
    activity.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    activity.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    activity.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    activity.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_day_minus, "field 'btnDayMinus' and method 'onClick'");
    activity.btnDayMinus = Utils.castView(view, R.id.btn_day_minus, "field 'btnDayMinus'", Button.class);
    dayMinusView = view;
    // Both day buttons share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finder) {
        activity.onClick(finder);
      }
    });
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_day_plus, "field 'btnDayPlus' and method 'onClick'");
    activity.btnDayPlus = Utils.castView(view, R.id.btn_day_plus, "field 'btnDayPlus'", Button.class);
    dayPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finder) {
        activity.onClick(finder);
      }
    });
    activity.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_time_unit, "field 'tvTimeUnit'", TextView.class);
    activity.tipContainer = Utils.findRequiredViewAsType(source, R.id.tip_container, "field 'tipContainer'", LinearLayout.class);
    activity.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    activity.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    activity.tvEtProgress = Utils.findRequiredViewAsType(source, R.id.tv_et_progress, "field 'tvEtProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishPublishActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvRmb = null;
    target.etAmount = null;
    target.radioGroup = null;
    target.btnDayMinus = null;
    target.tvTime = null;
    target.btnDayPlus = null;
    target.tvTimeUnit = null;
    target.tipContainer = null;
    target.tvTip = null;
    target.btnPublish = null;
    target.viewPager = null;
    target.tvEtProgress = null;

    // Removing the listeners stops the views from holding references back to the activity.
    dayMinusView.setOnClickListener(null);
    dayMinusView = null;
    dayPlusView.setOnClickListener(null);
    dayPlusView = null;
  }
}
