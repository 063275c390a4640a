/*
 * Binds the empty-state row holder to its layout: the constructor finds the image and two text
 * views by id and stores them in the holder, and unbind clears them again, once only.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

/**
 * ButterKnife自动生成的视图绑定代码
 */

public class WishSaveStatisticActivity$EmptyLayoutViewHolder_ViewBinding implements Unbinder {
    private WishSaveStatisticActivity.EmptyLayoutViewHolder target;

    @UiThread
    public WishSaveStatisticActivity$EmptyLayoutViewHolder_ViewBinding
    (WishSaveStatisticActivity.EmptyLayoutViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view has another class, so a
        // layout without these views fails as soon as the holder is created.
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_tv_desc, "field 'tvEmptyDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WishSaveStatisticActivity.EmptyLayoutViewHolder target = this.target;
        //noinspection ConstantConditions
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind hits the null
        // check above and throws.
        this.target = null;

        target.ivEmpty = null;
        target.tvEmpty = null;
        target.tvEmptyDesc = null;
    }
}
