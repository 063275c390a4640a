/*
 * Binds the deposit-record row holder to its item layout. The constructor looks up nine views in
 * the row by id, casts each to the type its holder field declares, and stores it; unbind later
 * sets all nine fields back to null. The binding keeps the holder until unbind, and a second
 * unbind call throws instead of clearing twice.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

/**
 * ButterKnife自动生成的视图绑定代码
 */

public class WishSaveStatisticActivity$LoverBillViewHolder_ViewBinding implements Unbinder {
    private WishSaveStatisticActivity.LoverBillViewHolder target;

    @UiThread
    public WishSaveStatisticActivity$LoverBillViewHolder_ViewBinding(WishSaveStatisticActivity.LoverBillViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class throws at once, so the
        // holder is never left with only some of its views.
        target.tvDateMark = Utils.findRequiredViewAsType(source, R.id.tv_date_mark, "field 'tvDateMark'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
        target.tvDateSaveState = Utils.findRequiredViewAsType(source, R.id.tv_date_save_state, "field 'tvDateSaveState'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.rlItemBg = Utils.findRequiredViewAsType(source, R.id.rl_item_bg, "field 'rlItemBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WishSaveStatisticActivity.LoverBillViewHolder target = this.target;
        //noinspection ConstantConditions
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored holder first makes the null check above the guard against repeated
        // unbinding.
        this.target = null;

        target.tvDateMark = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvDateTitle = null;
        target.tvDateSaveState = null;
        target.tvType = null;
        target.tvAmount = null;
        target.rlItemBg = null;
    }
}
