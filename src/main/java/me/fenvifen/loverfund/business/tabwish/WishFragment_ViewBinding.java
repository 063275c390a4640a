/*
 * Connects a WishFragment to its inflated layout. It finds each annotated view by id, casts it and
 * stores it in the fragment's field, and sends clicks on the title button and both tab containers
 * to WishFragment.onClick. Lookups use ButterKnife's required-view helpers, so a missing id fails
 * binding instead of leaving a null field. unbind undoes every assignment and listener, and may be
 * called only once.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

public class WishFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also serves as the marker that the bindings have been cleared.
   */
  private WishFragment target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View pgcTabView;

  private View btTitleView;

  private View ugcTabView;

  @UiThread
  public WishFragment_ViewBinding(final WishFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.app_title_container, "field 'container'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // bt_title is both a bound field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.bt_title, "field 'btTitle' and method 'onClick'");
    target.btTitle = Utils.castView(view, R.id.bt_title, "field 'btTitle'", TextView.class);
    btTitleView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.topViewpager = Utils.findRequiredViewAsType(source, R.id.top_viewpager, "field 'topViewpager'", NoScrollViewPager.class);
    target.ivUgcTabLeftIndex = Utils.findRequiredViewAsType(source, R.id.iv_ugc_tab_left_index, "field 'ivUgcTabLeftIndex'", ImageView.class);
    target.ivUgcTabBottomIndex = Utils.findRequiredViewAsType(source, R.id.iv_ugc_tab_bottom_index, "field 'ivUgcTabBottomIndex'", ImageView.class);
    target.ivPgcTabLeftIndex = Utils.findRequiredViewAsType(source, R.id.iv_pgc_tab_left_index, "field 'ivPgcTabLeftIndex'", ImageView.class);
    target.ivPgcTabBottomIndex = Utils.findRequiredViewAsType(source, R.id.iv_pgc_tab_bottom_index, "field 'ivPgcTabBottomIndex'", ImageView.class);
    // The tab containers have no fields and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.rl_ugc_tab, "method 'onClick'");
    ugcTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pgc_tab, "method 'onClick'");
    pgcTabView = view;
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
    WishFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvTitle = null;
    target.btTitle = null;
    target.viewpager = null;
    target.topViewpager = null;
    target.ivUgcTabLeftIndex = null;
    target.ivUgcTabBottomIndex = null;
    target.ivPgcTabLeftIndex = null;
    target.ivPgcTabBottomIndex = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    btTitleView.setOnClickListener(null);
    btTitleView = null;
    ugcTabView.setOnClickListener(null);
    ugcTabView = null;
    pgcTabView.setOnClickListener(null);
    pgcTabView = null;
  }
}
