/*
 * Connects MemoryDetailActivity to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields, then attaches debounced click listeners to three views
 * that all call the activity's onClick(View). unbind undoes both steps and may run only once,
 * because the stored target also serves as the "still bound" flag.
 */
package me.fenvifen.loverfund.business.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MemoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind reads it and then nulls it, so a second unbind call finds
   * null and throws.
   */
  private MemoryDetailActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View createButton;

  private View selectPhotoButton;

  private View shareButton;

  @UiThread
  public MemoryDetailActivity_ViewBinding(MemoryDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryDetailActivity_ViewBinding(final MemoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted description names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvMemoryName = Utils.findRequiredViewAsType(source, R.id.tv_memory_name, "field 'tvMemoryName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIsNotify = Utils.findRequiredViewAsType(source, R.id.tv_is_notify, "field 'tvIsNotify'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvMatepay = Utils.findRequiredViewAsType(source, R.id.tv_matepay, "field 'tvMatepay'", TextView.class);
    target.tvDaysType = Utils.findRequiredViewAsType(source, R.id.tv_days_type, "field 'tvDaysType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    createButton = view;
    // The debouncing listener drops clicks that arrive before its posted reset runs, so a rapid
    // repeat tap does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this handler, so the activity has to tell them apart by the
        // clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_photo, "method 'onClick'");
    selectPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareButton = view;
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
    MemoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvMemoryName = null;
    target.tvDate = null;
    target.tvIsNotify = null;
    target.tvDays = null;
    target.tvMatepay = null;
    target.tvDaysType = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    createButton.setOnClickListener(null);
    createButton = null;
    selectPhotoButton.setOnClickListener(null);
    selectPhotoButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
