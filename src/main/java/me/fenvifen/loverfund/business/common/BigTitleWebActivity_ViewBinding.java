/*
 * Fills a BigTitleWebActivity's toolbar, web view, publish button and progress bar from its
 * layout, and routes debounced taps on the button to the activity's no-argument onClick. The
 * constructor must run before those fields are used. Unbind clears the fields and the click
 * listener, and may run only once.
 */
package me.fenvifen.loverfund.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;

public class BigTitleWebActivity_ViewBinding implements Unbinder {
  private BigTitleWebActivity target;

  private View btnWishPublishView;

  @UiThread
  public BigTitleWebActivity_ViewBinding(BigTitleWebActivity target) {
    // Uses the window decor view as the search root, so views anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigTitleWebActivity_ViewBinding(final BigTitleWebActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_wish_publish, "field 'btnWishPublish' and method 'onClick'");
    target.btnWishPublish = Utils.castView(view, R.id.btn_wish_publish, "field 'btnWishPublish'", Button.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    btnWishPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigTitleWebActivity target = this.target;
    // Since target is nulled on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.btnWishPublish = null;
    target.progressBar = null;

    btnWishPublishView.setOnClickListener(null);
    btnWishPublishView = null;
  }
}
