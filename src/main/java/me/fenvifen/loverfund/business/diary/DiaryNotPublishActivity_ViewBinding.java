package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DiaryNotPublishActivity_ViewBinding implements Unbinder {
  private DiaryNotPublishActivity target;

  private View viewBtTitle;

  @UiThread
  public DiaryNotPublishActivity_ViewBinding(DiaryNotPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryNotPublishActivity_ViewBinding(final DiaryNotPublishActivity target, View source) {
    this.target = target;

    View view;
    // Binds only a click handler, no fields. It throws if bt_title is absent from the layout.
    view = Utils.findRequiredView(source, R.id.bt_title, "method 'onViewClicked'");
    viewBtTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryNotPublishActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener stops the view from holding the activity after unbind.
    viewBtTitle.setOnClickListener(null);
    viewBtTitle = null;
  }
}
