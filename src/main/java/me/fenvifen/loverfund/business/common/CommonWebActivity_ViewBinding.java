/*
 * Attaches a CommonWebActivity to its layout views: the constructor finds five required views
 * under a source view, stores them in the activity's fields and routes clicks on the dismiss
 * button to target.onClick through a debouncing listener. unbind undoes this by clearing those
 * fields and removing the click listener, and it can run only once per binding.
 */
package me.fenvifen.loverfund.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private CommonWebActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View btnTitleDismissView;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // With no source given, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that it is an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_title_dismiss, "field 'btnTitleDismiss' and method 'onClick'");
    target.btnTitleDismiss = Utils.castView(view, R.id.btn_title_dismiss, "field 'btnTitleDismiss'", ImageButton.class);
    btnTitleDismissView = view;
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
    CommonWebActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.btnTitleDismiss = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    btnTitleDismissView.setOnClickListener(null);
    btnTitleDismissView = null;
  }
}
