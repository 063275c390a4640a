/*
 * Connects SystemWishDetailActivity's annotated view fields to the views with matching ids under a
 * source view. It also sends clicks on the state button and the heart icon to the activity's
 * onViewClicked. The one-argument constructor uses the activity window's decor view as the source.
 * unbind nulls every bound field and removes both click listeners, and a second unbind throws.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class SystemWishDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the marker that bindings are already cleared.
     */
    private SystemWishDetailActivity target;

    /**
     * Both click views are kept so that unbind can remove their listeners later.
     */
    private View btnStateClickView;
    private View ivLikeIconClickView;

    @UiThread
    public SystemWishDetailActivity_ViewBinding(SystemWishDetailActivity target) {
        // Searching from the decor view lets any view in the activity's window be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemWishDetailActivity_ViewBinding(final SystemWishDetailActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, ButterKnife raises an error whose
        // message names the field.
        target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
        target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
        View view;
        // The view is looked up once as a plain View, so the same instance fills the field and
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_state, "field 'btnState' and method 'onViewClicked'");
        target.btnState = Utils.castView(view, R.id.btn_state, "field 'btnState'", Button.class);
        btnStateClickView = view;
        // A debouncing listener drops a click that arrives right after another, so a double tap
        // does not send two like requests or open two publish screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.wishStatusContainer = Utils.findRequiredViewAsType(source, R.id.wish_status_container, "field 'wishStatusContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_like_icon, "field 'ivLikeIcon' and method 'onViewClicked'");
        target.ivLikeIcon = Utils.castView(view, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
        ivLikeIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title, "field 'tvWishTitle'", TextView.class);
        target.tvToolbarLikedCount = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_liked_count, "field 'tvToolbarLikedCount'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SystemWishDetailActivity target = this.target;
        // Reading target and nulling it before clearing anything means a repeat call fails here
        // and touches nothing else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvDetail = null;
        target.tvNeed = null;
        target.btnState = null;
        target.wishStatusContainer = null;
        target.ivLikeIcon = null;
        target.tvLabel = null;
        target.tvWishTitle = null;
        target.tvToolbarLikedCount = null;
        target.ivCover = null;
        target.scrollView = null;

        // The anonymous listeners hold the activity through target, so detaching them drops that
        // reference from the views.
        btnStateClickView.setOnClickListener(null);
        btnStateClickView = null;
        ivLikeIconClickView.setOnClickListener(null);
        ivLikeIconClickView = null;

    }
}
