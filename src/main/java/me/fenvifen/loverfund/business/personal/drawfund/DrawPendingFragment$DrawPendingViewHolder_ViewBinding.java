/*
 * Fills the four view fields of a DrawPendingViewHolder from its item view and clears them again
 * on unbind. A second unbind call throws.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

/**
 *butterknife 视图绑定
 */
public class DrawPendingFragment$DrawPendingViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is how a repeated unbind is detected.
     */
    private DrawPendingFragment.DrawPendingViewHolder target;

    @UiThread
    public DrawPendingFragment$DrawPendingViewHolder_ViewBinding(DrawPendingFragment.DrawPendingViewHolder target, View source) {
        this.target = target;

        // Each lookup starts from the item view passed in and fails if the id is absent or has the
        // wrong view class.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared before the view fields are nulled, so only
        // the first call gets past the check.
        DrawPendingFragment.DrawPendingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.tvDraw = null;
        target.tvDate = null;
        target.tvCheckDetail = null;
    }
}
