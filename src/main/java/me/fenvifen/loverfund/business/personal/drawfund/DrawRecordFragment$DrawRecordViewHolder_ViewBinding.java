/*
 * Fills the five view fields of a DrawRecordViewHolder from its item view and nulls them again on
 * unbind. A repeated unbind throws.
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
 * butterknife视图绑定类
 */
public class DrawRecordFragment$DrawRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, and that null marks the binding as already cleared.
     */
    private DrawRecordFragment.DrawRecordViewHolder target;

    @UiThread
    public DrawRecordFragment$DrawRecordViewHolder_ViewBinding(DrawRecordFragment.DrawRecordViewHolder target, View source) {
        this.target = target;

        // Each required lookup starts from the row's item view and fails when the id is missing or
        // holds a different view class.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvFundDetail = Utils.findRequiredViewAsType(source, R.id.tv_fund_detail, "field 'tvFundDetail'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken into a local and the field is cleared first, so a second call stops
        // at the null check with an IllegalStateException.
        DrawRecordFragment.DrawRecordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvDate = null;
        target.tvFundDetail = null;
        target.tvState = null;
    }
}
