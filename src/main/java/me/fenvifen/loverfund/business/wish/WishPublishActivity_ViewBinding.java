/*
 * Binds the publish screen's views to the activity's fields and wires the two day-step buttons to
 * its onClick. The constructor looks up every view under the given root, or under the window's
 * decor view in the one-argument form. unbind can run once: it nulls all fields and removes the
 * two click listeners so these views stop calling into the activity.
 */
package me.fenvifen.loverfund.business.wish;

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
  private WishPublishActivity target;

  /**
   * Kept only so unbind can detach the listeners set on these two views.
   */
  private View minusButtonView;
  private View plusButtonView;

  @UiThread
  public WishPublishActivity_ViewBinding(WishPublishActivity target) {
    // Uses the decor view so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishPublishActivity_ViewBinding(final WishPublishActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etWishContent = Utils.findRequiredViewAsType(source, R.id.et_wish_content, "field 'etWishContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both so a
    // missing view reports each use.
    View view = Utils.findRequiredView(source, R.id.btn_day_minus, "field 'btnDayMinus' and method 'onClick'");
    target.btnDayMinus = Utils.castView(view, R.id.btn_day_minus, "field 'btnDayMinus'", Button.class);
    minusButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous debounced
    // click is still pending, then forwards to onClick, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_day_plus, "field 'btnDayPlus' and method 'onClick'");
    target.btnDayPlus = Utils.castView(view, R.id.btn_day_plus, "field 'btnDayPlus'", Button.class);
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_time_unit, "field 'tvTimeUnit'", TextView.class);
    target.tipContainer = Utils.findRequiredViewAsType(source, R.id.tip_container, "field 'tipContainer'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishPublishActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvRmb = null;
    target.etMoney = null;
    target.radioGroup = null;
    target.etWishContent = null;
    target.tvTitle = null;
    target.btnDayMinus = null;
    target.tvTime = null;
    target.btnDayPlus = null;
    target.tvTimeUnit = null;
    target.tipContainer = null;
    target.tvTip = null;
    target.btnPublish = null;
    target.viewPager = null;

    // Clearing the listeners means these views no longer hold a path back to the activity through
    // target.
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
  }
}
