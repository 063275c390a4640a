/*
 * Copies the eight view references of a SaveMoneyItem row out of an inflated layout, and later
 * clears them. The constructor looks up each view by id under source and casts it to the declared
 * type, and unbind nulls those same fields along with the stored target.
 */
package me.fenvifen.loverfund.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class WXPayEntryActivity$SaveMoneyItem_ViewBinding implements Unbinder {
    private WXPayEntryActivity.SaveMoneyItem target;

    @UiThread

    public WXPayEntryActivity$SaveMoneyItem_ViewBinding(WXPayEntryActivity.SaveMoneyItem target
            , View source) {
        // The target is kept so that unbind can reach it. Utils.findRequiredViewAsType throws when
        // an id is absent or the view has another type, and names the field in its message.
        this.target = target;

        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container
                , "field 'rlContainer'", RelativeLayout.class);
        target.tvWishTitle = Utils.findRequiredViewAsType(source, R.id.tv_wish_title
                , "field 'tvWishTitle'", TextView.class);
        target.tvWishDetail = Utils.findRequiredViewAsType(source, R.id.tv_wish_detail
                , "field 'tvWishDetail'", TextView.class);
        target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus
                , "field 'btnPlus'", ImageButton.class);
        target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus
                , "field 'btnMinus'", ImageButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count
                , "field 'tvCount'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount
                , "field 'tvAmount'", TextView.class);
        target.ivMoneyIcon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon
                , "field 'ivMoneyIcon'", ImageView.class);
    }

    @Override

    @CallSuper

    public void unbind() {
        WXPayEntryActivity.SaveMoneyItem target = this.target;
        // The target is read into a local and the field is nulled before the views, so a second
        // unbind call finds null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.tvWishTitle = null;
        target.tvWishDetail = null;
        target.btnPlus = null;
        target.btnMinus = null;
        target.tvCount = null;
        target.tvAmount = null;
        target.ivMoneyIcon = null;
    }
}
