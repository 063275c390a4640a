/*
 * Connects MemoryListActivity's view fields to the views in its layout and routes taps on the
 * create view to the activity's onClick(), then undoes both in unbind(). The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. Each id is looked up as a required view of the declared type. unbind() works once per
 * binding; a second call throws because target has already been set to null.
 */
package me.fenvifen.loverfund.business.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

/**
 * Butter Knife binder for MemoryListActivity. The constructor fills the activity's view fields and
 * wires tv_create to onClick(), and unbind() clears them again.
 */
public class MemoryListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks a binding that is already
   * released.
   */
  private MemoryListActivity target;

  /**
   * Kept only so unbind() can detach the listener it registered, because the activity has no field
   * for this view.
   */
  private View tvCreateView;

  @UiThread
  public MemoryListActivity_ViewBinding(MemoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryListActivity_ViewBinding(final MemoryListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvLatestMemory = Utils.findRequiredViewAsType(source, R.id.tv_latest_memory, "field 'tvLatestMemory'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvLatestType = Utils.findRequiredViewAsType(source, R.id.tv_latest_type, "field 'tvLatestType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    tvCreateView = view;
    // The debouncing listener drops clicks that arrive straight after a handled one, so a quick
    // double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above instead of touching
    // the views again.
    this.target = null;

    target.ivLeftAvatar = null;
    target.tvLeftName = null;
    target.ivRightAvatar = null;
    target.tvRightName = null;
    target.tvLatestMemory = null;
    target.tvDays = null;
    target.tvLatestType = null;
    target.recyclerView = null;
    target.tvToolbarTitle = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view
    // stops holding it after unbind.
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
