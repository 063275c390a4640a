/*
 * Holds a DiaryNotPublishActivity with no fields or listeners bound, so unbinding only drops that
 * reference.
 */
package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class DiaryNotPublishActivity_ViewBinding implements Unbinder {
  private DiaryNotPublishActivity target;

  @UiThread
  public DiaryNotPublishActivity_ViewBinding(DiaryNotPublishActivity target) {
    // The window's decor view is passed as the root, although the two-argument constructor never
    // uses it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryNotPublishActivity_ViewBinding(final DiaryNotPublishActivity target, View source) {
    // The activity binds no views; its publish action is the toolbar's onRightClick.
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryNotPublishActivity target = this.target;
    // target becomes null after the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
