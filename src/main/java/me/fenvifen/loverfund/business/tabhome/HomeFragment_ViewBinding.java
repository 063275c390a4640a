/*
 * Connects HomeFragment to its layout: it assigns the indicator container, both view pagers, the
 * fund and last-day text views, the status container, the hide-amount button and the scroll view
 * to the fragment's fields. It also routes clicks on the hide-amount button, the save button and
 * the fund container to the fragment's single onClick, which tells them apart by view id. unbind
 * clears the fields and listeners in the reverse order; it may be called only once per binding.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.HomeTopViewPager;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View hideAmountView;

  private View saveView;

  private View loverFundContainerView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must provide all of these ids.
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    target.topViewpager = Utils.findRequiredViewAsType(source, R.id.top_viewpager, "field 'topViewpager'", HomeTopViewPager.class);
    target.topTipViewpager = Utils.findRequiredViewAsType(source, R.id.top_tip_viewpager, "field 'topTipViewpager'", NoScrollViewPager.class);
    target.tvLoverFund = Utils.findRequiredViewAsType(source, R.id.tv_lover_fund, "field 'tvLoverFund'", TextView.class);
    target.loverStatusContainer = Utils.findRequiredViewAsType(source, R.id.lover_status_container, "field 'loverStatusContainer'", RelativeLayout.class);
    target.tvLastDaySave = Utils.findRequiredViewAsType(source, R.id.tv_last_day_save, "field 'tvLastDaySave'", TextView.class);
    target.tvLastDayAverage = Utils.findRequiredViewAsType(source, R.id.tv_last_day_average, "field 'tvLastDayAverage'", TextView.class);
    // The hide-amount button is both a field and a click source, so it is found once and then cast
    // to ImageButton for the field.
    view = Utils.findRequiredView(source, R.id.btn_hide_amount, "field 'btnHideAmount' and method 'onClick'");
    target.btnHideAmount = Utils.castView(view, R.id.btn_hide_amount, "field 'btnHideAmount'", ImageButton.class);
    hideAmountView = view;
    // Debounced, so a quick repeat tap is dropped instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The save button and the fund container only receive clicks; they are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lover_fund_container, "method 'onClick'");
    loverFundContainerView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so the fragment holds no views after unbind.
    target.indicatorContainer = null;
    target.topViewpager = null;
    target.topTipViewpager = null;
    target.tvLoverFund = null;
    target.loverStatusContainer = null;
    target.tvLastDaySave = null;
    target.tvLastDayAverage = null;
    target.btnHideAmount = null;
    target.nestedScrollView = null;

    // Removes the listeners, because each one holds the fragment.
    hideAmountView.setOnClickListener(null);
    hideAmountView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    loverFundContainerView.setOnClickListener(null);
    loverFundContainerView = null;
  }
}
