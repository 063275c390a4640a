/*
 * Connects AdvertisementActivity to its layout. The constructor looks up the image and ring views
 * by id, stores them in the activity's fields, and wires the skip container to the activity's
 * onClick through a debouncing listener. unbind reverses this by nulling those fields and the
 * listener.
 */
package me.fenvifen.loverfund.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import me.fenvifen.loverfund.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    private AdvertisementActivity target;

    private View skipView;

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
        this.target = target;

        View view;
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RingProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_skip, "method 'onClick'");
        skipView = view;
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
        AdvertisementActivity target = this.target;
        // A second unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
        target.progressBar = null;

        // Kept in skipView only so its listener can be removed here.
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
