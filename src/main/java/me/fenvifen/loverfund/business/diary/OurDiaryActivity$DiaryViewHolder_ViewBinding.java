/*
 * Wires the five views of one diary row into a DiaryViewHolder and clears them again. The
 * constructor looks up each view by id inside the row's source view and casts it to the field's
 * type. unbind must come after construction and can run only once: it nulls the holder's fields
 * and drops the holder reference.
 */
package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.CollapsibleTextView;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

public class OurDiaryActivity$DiaryViewHolder_ViewBinding implements Unbinder {
    private OurDiaryActivity.DiaryViewHolder target;

    @UiThread
    public OurDiaryActivity$DiaryViewHolder_ViewBinding(OurDiaryActivity.DiaryViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType puts the quoted field name in its exception message when the id
        // is missing or the view has another type.
        target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", CollapsibleTextView.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WholeDisplayGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first. A second unbind call then fails the
        // null check and throws instead of touching the holder again.
        OurDiaryActivity.DiaryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKind = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.tvDetail = null;
        target.gvImg = null;
    }
}
