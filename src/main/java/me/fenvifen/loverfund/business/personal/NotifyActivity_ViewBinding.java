/*
 * Connects the read-all view on the notification screen to the activity's onClick method and
 * detaches it on unbind. The one-argument constructor searches the activity's whole decor view.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  private View readAllView;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyActivity_ViewBinding(final NotifyActivity target, View source) {
    this.target = target;

    readAllView = Utils.findRequiredView(source, R.id.tv_read_all, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // sends one request.
    readAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops a later tap from calling into the released activity.
    readAllView.setOnClickListener(null);
    readAllView = null;
  }
}
