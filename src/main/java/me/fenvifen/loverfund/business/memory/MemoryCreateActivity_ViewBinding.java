/*
 * Binds the memory-creation screen's views and click handlers onto its fields and keeps the
 * clickable views so they can be released later. The constructor looks up each required view under
 * a root view, stores it in a field of the target, and attaches a listener that passes clicks to
 * the target's onClick. unbind must run once after construction; it clears the target's fields and
 * listeners.
 */
package me.fenvifen.loverfund.business.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class MemoryCreateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks bindings as cleared.
   */
  private MemoryCreateActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewRepeatSelect;

  private View viewDateSelect;

  private View viewDelete;

  @UiThread
  public MemoryCreateActivity_ViewBinding(MemoryCreateActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryCreateActivity_ViewBinding(final MemoryCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text goes into that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIsRepeat = Utils.findRequiredViewAsType(source, R.id.tv_is_repeat, "field 'tvIsRepeat'", TextView.class);
    target.etMemory = Utils.findRequiredViewAsType(source, R.id.et_memory, "field 'etMemory'", EditText.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rlBottomContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_repeat_select, "field 'rlRepeatSelect' and method 'onClick'");
    target.rlRepeatSelect = Utils.castView(view, R.id.rl_repeat_select, "field 'rlRepeatSelect'", RelativeLayout.class);
    viewRepeatSelect = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date_select, "method 'onClick'");
    viewDateSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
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
    MemoryCreateActivity target = this.target;
    // A second unbind call fails here because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvIsRepeat = null;
    target.etMemory = null;
    target.tvTextCount = null;
    target.rlBottomContainer = null;
    target.rlRepeatSelect = null;

    // Clearing listeners drops the anonymous handlers, which capture the target activity.
    viewRepeatSelect.setOnClickListener(null);
    viewRepeatSelect = null;
    viewDateSelect.setOnClickListener(null);
    viewDateSelect = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
