/*
 * Binds the statistic activity's date label, seven weekday labels, month pager, recycler and
 * coordinator layout to its fields, and sends taps on the previous and next buttons to the
 * activity's onClick. The one-argument constructor looks up views under the window's decor view,
 * while the two-argument one accepts any root. unbind reverses this work and may run only once per
 * binding; afterwards the activity's view fields are null.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;

import me.fenvifen.loverfund.R;

public class WishSaveStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which marks the
   * binding as spent.
   */
  private WishSaveStatisticActivity target;

  /**
   * The two button views are kept only so unbind can detach their listeners.
   */
  private View btnLast;

  private View btnNext;

  @UiThread
  public WishSaveStatisticActivity_ViewBinding(WishSaveStatisticActivity target) {
    // Using the decor view as the root makes the lookups cover the whole window, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishSaveStatisticActivity_ViewBinding(final WishSaveStatisticActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'tvMonday'", TextView.class);
    target.tvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'tvTuesday'", TextView.class);
    target.tvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'tvWednesday'", TextView.class);
    target.tvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'tvThursday'", TextView.class);
    target.tvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'tvFriday'", TextView.class);
    target.tvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'tvSaturday'", TextView.class);
    target.tvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MonthPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recycler, "field 'recyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_last, "method 'onClick'");
    btnLast = view;
    // Both buttons call the same onClick, so the activity tells them apart by the clicked view.
    // The debouncing listener drops taps that follow too quickly after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNext = view;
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
    WishSaveStatisticActivity target = this.target;
    // A second call fails here instead of nulling the fields of an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWednesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.tvSunday = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.content = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    btnLast.setOnClickListener(null);
    btnLast = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
