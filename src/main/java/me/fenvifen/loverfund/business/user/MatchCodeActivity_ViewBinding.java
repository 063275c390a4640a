/*
 * Binds MatchCodeActivity's code field, next button, icon and skip link from the view tree and
 * routes clicks on the button and the skip link to the activity's onClick. It keeps its own
 * references to the two clickable views so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package me.fenvifen.loverfund.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class MatchCodeActivity_ViewBinding implements Unbinder {
    private MatchCodeActivity target;
    /**
     * Held so unbind can still detach the click listener after the activity's own field has been
     * nulled.
     */
    private View viewBtnNextStep;
    private View viewTvSkip;

    @UiThread
    public MatchCodeActivity_ViewBinding(MatchCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchCodeActivity_ViewBinding(MatchCodeActivity target, View source) {
        this.target = target;

        target.etMatchCode = Utils.findRequiredViewAsType(source, R.id.et_match_code, "field 'etMatchCode'", MaterialEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        viewBtnNextStep = view;
        // The debouncing listener ignores repeated taps in quick succession, so a double tap on
        // next does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        viewTvSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchCodeActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already nulled
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etMatchCode = null;
        target.btnNextStep = null;
        target.ivIkon = null;
        target.tvSkip = null;

        viewBtnNextStep.setOnClickListener(null);
        viewBtnNextStep = null;
        viewTvSkip.setOnClickListener(null);
        viewTvSkip = null;
    }
}
