package me.fenvifen.loverfund.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

/**
 * Binds tvToolbarTitle and btnText of LabelSelectActivity. Clicks on btn_text reach onViewClicked
 * through a debouncing listener.
 */
public class LabelSelectActivity_ViewBinding implements Unbinder {
  private LabelSelectActivity target;

  private View btnTextView;

  @UiThread
  public LabelSelectActivity_ViewBinding(LabelSelectActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LabelSelectActivity_ViewBinding(final LabelSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // One view fills btnText and also takes the listener. It is kept in btnTextView so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", TextView.class);
    btnTextView = view;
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
    LabelSelectActivity target = this.target;
    // Bindings clear only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.btnText = null;

    // The listener is detached from the kept view, so it no longer points at the released
    // activity.
    btnTextView.setOnClickListener(null);
    btnTextView = null;
  }
}
