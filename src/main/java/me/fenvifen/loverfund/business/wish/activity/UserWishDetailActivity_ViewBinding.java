/*
 * Looks up the views of an activity's layout by resource id, stores each one in the matching field
 * of the activity, and routes clicks on five of them to the activity's single onClick method.
 * Construction does all the lookups and listener wiring at once, and unbind reverses it by nulling
 * every field and detaching the five click listeners. The five clickable views are also kept in
 * this object's own fields, so unbind can reach them without going through the activity. The
 * binding must be built on the UI thread once the views exist under the given root, and unbind may
 * run only once.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrovio.widget.pull.CommRecycler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.CalendarDayView;

public class UserWishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. Unbind sets it to null first, so a repeated call
   * fails rather than touching stale views.
   */
  private UserWishDetailActivity target;

  /**
   * Kept apart from target.rlMiddleContainer so unbind can still reach the view to remove its
   * listener after the activity's field has been nulled. The same holds for the four view fields
   * below.
   */
  private View viewRlMiddleContainer;

  private View viewTvShare;

  private View viewTvPublish;

  private View viewBtnAccomplish;

  private View viewTvMoreStatistic;

  /**
   * Searches the whole window, taking the decor view as the root. Calling it before the activity's
   * content is set would make the required lookups fail.
   */
  @UiThread
  public UserWishDetailActivity_ViewBinding(UserWishDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so it also works when the layout is inflated outside the
   * window. Every id looked up below must exist under source.
   */
  @UiThread
  public UserWishDetailActivity_ViewBinding(final UserWishDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view, which is needed both as a typed field
    // value and as a listener host.
    View view;
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_created_time, "field 'tvCreatedTime'", TextView.class);
    target.viewBottomBg = Utils.findRequiredView(source, R.id.view_bottom_bg, "field 'viewBottomBg'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Clickable views take two steps: find the plain View first, then cast it. The untyped
    // reference can then be stored for unbind and given a listener. The description names both the
    // field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.rl_middle_container, "field 'rlMiddleContainer' and method 'onClick'");
    target.rlMiddleContainer = Utils.castView(view, R.id.rl_middle_container, "field 'rlMiddleContainer'", RelativeLayout.class);
    viewRlMiddleContainer = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same target method, so the activity must tell the views
        // apart by v, for example by v.getId().
        target.onClick(v);
      }
    });
    // Views without a click handler are found and type-checked in one call.
    target.rlProgressbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_progressbar_container, "field 'rlProgressbarContainer'", RelativeLayout.class);
    target.viewCardBg = Utils.findRequiredView(source, R.id.view_card_bg, "field 'viewCardBg'");
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDayAim = Utils.findRequiredViewAsType(source, R.id.tv_day_aim, "field 'tvDayAim'", TextView.class);
    target.tvDayAimDesc = Utils.findRequiredViewAsType(source, R.id.tv_day_aim_desc, "field 'tvDayAimDesc'", TextView.class);
    target.tvPercentageDesc = Utils.findRequiredViewAsType(source, R.id.tv_percentage_desc, "field 'tvPercentageDesc'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.progressbarFlash = Utils.findRequiredViewAsType(source, R.id.progressbar_flash, "field 'progressbarFlash'", ImageView.class);
    target.tvDayProcess = Utils.findRequiredViewAsType(source, R.id.tv_day_process, "field 'tvDayProcess'", TextView.class);
    target.tvDayProcessDesc = Utils.findRequiredViewAsType(source, R.id.tv_day_process_desc, "field 'tvDayProcessDesc'", TextView.class);
    target.rlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'rlTopContainer'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.ivMiddleBg = Utils.findRequiredViewAsType(source, R.id.iv_middle_bg, "field 'ivMiddleBg'", ImageView.class);
    // The field tvLeftCreator is filled from the id tv_creator, not tv_left_creator, so renaming
    // either side must keep this pairing.
    target.tvLeftCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvLeftCreator'", TextView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // Library widgets such as NestedScrollView, SmartRefreshLayout, CircleImageView and
    // CommRecycler are checked against these exact classes. A layout that swaps in a different
    // widget type fails here at bind time instead of later at first use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accomplish, "field 'btnAccomplish' and method 'onClick'");
    target.btnAccomplish = Utils.castView(view, R.id.btn_accomplish, "field 'btnAccomplish'", Button.class);
    viewBtnAccomplish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_save_days, "field 'tvSaveDays'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvAverageSave = Utils.findRequiredViewAsType(source, R.id.tv_average_save, "field 'tvAverageSave'", TextView.class);
    target.tvMostSave = Utils.findRequiredViewAsType(source, R.id.tv_most_save, "field 'tvMostSave'", TextView.class);
    target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_amount, "field 'tvCurrentAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_statistic, "field 'tvMoreStatistic' and method 'onClick'");
    target.tvMoreStatistic = Utils.castView(view, R.id.tv_more_statistic, "field 'tvMoreStatistic'", TextView.class);
    viewTvMoreStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of the seven weekday cells must be a CalendarDayView in the layout, or binding stops at
    // the first mismatch.
    target.tvMondayDate = Utils.findRequiredViewAsType(source, R.id.tv_monday_date, "field 'tvMondayDate'", CalendarDayView.class);
    target.tvTuesdayDate = Utils.findRequiredViewAsType(source, R.id.tv_tuesday_date, "field 'tvTuesdayDate'", CalendarDayView.class);
    target.tvWednesdayDate = Utils.findRequiredViewAsType(source, R.id.tv_wednesday_date, "field 'tvWednesdayDate'", CalendarDayView.class);
    target.tvThursdayDate = Utils.findRequiredViewAsType(source, R.id.tv_thursday_date, "field 'tvThursdayDate'", CalendarDayView.class);
    target.tvFridayDate = Utils.findRequiredViewAsType(source, R.id.tv_friday_date, "field 'tvFridayDate'", CalendarDayView.class);
    target.tvSaturdayDate = Utils.findRequiredViewAsType(source, R.id.tv_saturday_date, "field 'tvSaturdayDate'", CalendarDayView.class);
    target.tvSundayDate = Utils.findRequiredViewAsType(source, R.id.tv_sunday_date, "field 'tvSundayDate'", CalendarDayView.class);
    target.commRecycler = Utils.findRequiredViewAsType(source, R.id.comm_recycler, "field 'commRecycler'", CommRecycler.class);
    target.llCalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass overriding this must still call it, or the activity fields and
   * click listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    UserWishDetailActivity target = this.target;
    // A second call lands here because the first one set the field to null, so double unbinding is
    // reported instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Any use of them after
    // unbind then gives a NullPointerException in the activity rather than touching a destroyed
    // view.
    target.ivCategory = null;
    target.tvWishTitle = null;
    target.tvCreatedTime = null;
    target.viewBottomBg = null;
    target.progressBar = null;
    target.rlMiddleContainer = null;
    target.rlProgressbarContainer = null;
    target.viewCardBg = null;
    target.tvShare = null;
    target.tvDayAim = null;
    target.tvDayAimDesc = null;
    target.tvPercentageDesc = null;
    target.tvPercentage = null;
    target.progressbarFlash = null;
    target.tvDayProcess = null;
    target.tvDayProcessDesc = null;
    target.rlTopContainer = null;
    target.llContainer = null;
    target.ivLeftAvatar = null;
    target.ivRightAvatar = null;
    target.ivMiddleBg = null;
    target.tvLeftCreator = null;
    target.tvLeftName = null;
    target.tvRightName = null;
    target.tvAmount = null;
    target.scrollView = null;
    target.smartRefreshLayout = null;
    target.etNote = null;
    target.tvPublish = null;
    target.btnAccomplish = null;
    target.tvSaveDays = null;
    target.tvMax = null;
    target.tvAverageSave = null;
    target.tvMostSave = null;
    target.tvCurrentAmount = null;
    target.tvMoreStatistic = null;
    target.tvMondayDate = null;
    target.tvTuesdayDate = null;
    target.tvWednesdayDate = null;
    target.tvThursdayDate = null;
    target.tvFridayDate = null;
    target.tvSaturdayDate = null;
    target.tvSundayDate = null;
    target.commRecycler = null;
    target.llCalendar = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds through the captured target.
    viewRlMiddleContainer.setOnClickListener(null);
    viewRlMiddleContainer = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewBtnAccomplish.setOnClickListener(null);
    viewBtnAccomplish = null;
    viewTvMoreStatistic.setOnClickListener(null);
    // After this the object holds no view or activity references, and any later unbind call fails
    // at the null check above.
    viewTvMoreStatistic = null;
  }
}
