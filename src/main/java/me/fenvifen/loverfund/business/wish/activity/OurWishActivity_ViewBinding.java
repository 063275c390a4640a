/*
 * Connects OurWishActivity to its layout. The constructor looks up each required view by id under
 * a root view, the window's decor view by default, and casts it to its field type before assigning
 * it. It also routes clicks on the publish view to onClick through a debouncing listener. unbind
 * reverses this: it nulls every field, removes the click listener and may run only once. A missing
 * id or a view of the wrong type throws an error naming the field in the quoted description.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class OurWishActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it first, so a second unbind call fails.
     */
    private OurWishActivity target;

    /**
     * Kept so that unbind can remove the click listener after target.tvPublish has already been
     * nulled.
     */
    private View publishView;

    @UiThread
    public OurWishActivity_ViewBinding(OurWishActivity target) {
        // Using the decor view as the root lets the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OurWishActivity_ViewBinding(final OurWishActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.viewToolbarBg = Utils.findRequiredView(source, R.id.view_toolbar_bg, "field 'viewToolbarBg'");
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
        target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
        target.tvBindDate = Utils.findRequiredViewAsType(source, R.id.tv_bind_date, "field 'tvBindDate'", TextView.class);
        target.tvLoveDays = Utils.findRequiredViewAsType(source, R.id.tv_love_days, "field 'tvLoveDays'", TextView.class);
        target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
        target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        publishView = view;
        // Drops clicks that arrive in quick succession, so a fast double tap calls onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OurWishActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.viewpager = null;
        target.viewToolbarBg = null;
        target.radioGroup = null;
        target.smartRefreshLayout = null;
        target.ivLeftAvatar = null;
        target.tvLeftName = null;
        target.tvBindDate = null;
        target.tvLoveDays = null;
        target.ivRightAvatar = null;
        target.tvRightName = null;
        target.tvPublish = null;

        // The listener is removed before the stored reference is dropped, so the view no longer
        // calls back into the activity.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
