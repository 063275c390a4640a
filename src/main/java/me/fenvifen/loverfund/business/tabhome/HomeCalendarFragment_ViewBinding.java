/*
 * Connects HomeCalendarFragment to its layout: finds the title TextView and the MonthPager, and
 * sends clicks from the previous and next month buttons to the fragment's onClick through
 * debouncing listeners. unbind reverses this so the views no longer hold the fragment.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;

import me.fenvifen.loverfund.R;

public class HomeCalendarFragment_ViewBinding implements Unbinder {
  private HomeCalendarFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View lastMonthView;

  private View nextMonthView;

  @UiThread
  public HomeCalendarFragment_ViewBinding(final HomeCalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so both layout ids must exist.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.calendarPager = Utils.findRequiredViewAsType(source, R.id.month_pager, "field 'calendarPager'", MonthPager.class);
    view = Utils.findRequiredView(source, R.id.btn_last_month, "method 'onClick'");
    lastMonthView = view;
    // A DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // finished, so one quick double tap does not move two months.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_month, "method 'onClick'");
    nextMonthView = view;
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
    HomeCalendarFragment target = this.target;
    // A second unbind throws instead of failing on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.calendarPager = null;

    // Removes the listeners, because each one holds the fragment.
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
