/*
 * Binding that keeps only its target reference. Constructing it records the activity, and unbind
 * clears it, throwing IllegalStateException if bindings were already cleared.
 */
package me.fenvifen.loverfund.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * LabelSelectActivity binds no views of its own; its list rows are bound by LabelViewHolder's
 * binding.
 */
public class LabelSelectActivity_ViewBinding implements Unbinder {
  private LabelSelectActivity target;

  @UiThread
  public LabelSelectActivity_ViewBinding(LabelSelectActivity target) {
    // The decor view is passed along, but the two-argument constructor does not use it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelSelectActivity_ViewBinding(LabelSelectActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
