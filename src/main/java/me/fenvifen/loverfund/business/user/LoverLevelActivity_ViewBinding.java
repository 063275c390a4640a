/*
 * Looks up the toolbar, web view and progress bar in a LoverLevelActivity's view tree, assigns
 * them to its fields, and clears those fields again in unbind. Each lookup is required, so a
 * missing or wrongly typed view fails at construction instead of leaving a null field.
 */
package me.fenvifen.loverfund.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;

public class LoverLevelActivity_ViewBinding implements Unbinder {
    private LoverLevelActivity target;

    @UiThread
    public LoverLevelActivity_ViewBinding(LoverLevelActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoverLevelActivity_ViewBinding(LoverLevelActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoverLevelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
    }
}
