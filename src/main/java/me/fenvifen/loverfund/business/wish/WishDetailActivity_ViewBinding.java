/*
 * Connects WishDetailActivity to its layout: it finds each view by id, stores it in the matching
 * activity field, and routes clicks on the heart, state button and back control to onViewClicked.
 * The constructor does all the binding. unbind later clears the same fields and listeners and may
 * run only once. The three click views are kept in this object so unbind can detach their
 * listeners.
 */
package me.fenvifen.loverfund.business.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import me.fenvifen.loverfund.R;

public class WishDetailActivity_ViewBinding implements Unbinder {
    private WishDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View heartView;
    private View stateView;
    private View backView;

    @UiThread
    public WishDetailActivity_ViewBinding(WishDetailActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WishDetailActivity_ViewBinding(final WishDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType fails with the quoted field name if the id is missing or the
        // view has a different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'",
                Banner.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'",
                WebView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'",
                TextView.class);
        target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest,
                "field 'tvInterest'", TextView.class);
        View view;
        // The heart is both a bound field and a click source, so it is found once, then cast and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_heart, "field 'ivHeart' and method 'onViewClicked'");
        target.ivHeart = Utils.castView(view, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
        heartView = view;
        // All three click listeners use ButterKnife's debouncing listener and pass the tapped view
        // on, so onViewClicked tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'",
                TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar,
                "field 'progressBar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress,
                "field 'tvProgress'", TextView.class);
        target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_state, "field 'btnState' and method " +
                "'onViewClicked'");
        target.btnState = Utils.castView(view, R.id.btn_state, "field 'btnState'", Button.class);
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back control is only a click source; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WishDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so any later unbind call fails the
        // check above.
        this.target = null;

        target.banner = null;
        target.tvTitle = null;
        target.wvDetail = null;
        target.tvLabel = null;
        target.tvInterest = null;
        target.ivHeart = null;
        target.tvMoney = null;
        target.progressBar = null;
        target.tvProgress = null;
        target.tvNeed = null;
        target.btnState = null;

        // Listeners are removed before the view references are dropped, so the detached views no
        // longer call back into the activity.
        heartView.setOnClickListener(null);
        heartView = null;
        stateView.setOnClickListener(null);
        stateView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
