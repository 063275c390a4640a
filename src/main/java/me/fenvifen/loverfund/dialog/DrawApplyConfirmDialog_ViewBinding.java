/*
 * Connects DrawApplyConfirmDialog to its inflated layout through ButterKnife. The constructor
 * looks up every annotated view in the source view and assigns it to the dialog's package-private
 * fields. It also attaches click listeners that forward to the dialog's onClick. The four
 * clickable views are kept in fields here so unbind can detach their listeners. Binding happens
 * once the layout exists, and unbind runs once when the view goes away; a second unbind throws.
 */
package me.fenvifen.loverfund.dialog;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class DrawApplyConfirmDialog_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value is how a repeated unbind is detected.
     */
    private DrawApplyConfirmDialog target;

    private android.view.View viewTvDoubt;
    private android.view.View viewBtnConfirm;
    private android.view.View viewBtnDeny;
    private android.view.View viewBtDismiss;

    @android.support.annotation.UiThread
    public DrawApplyConfirmDialog_ViewBinding(final DrawApplyConfirmDialog target, android.view.View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, which needs both a field assignment and
        // a listener.
        android.view.View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type;
        // the quoted text names the field in that error message.
        target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", android.widget.TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", android.widget.TextView.class);
        target.tvApplyAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tvApplyAmount'", android.widget.TextView.class);
        target.beforeApplyContainer = Utils.findRequiredViewAsType(source, R.id.before_apply_container, "field 'beforeApplyContainer'", android.widget.RelativeLayout.class);
        target.afterAgreeContainer = Utils.findRequiredViewAsType(source, R.id.after_agree_container, "field 'afterAgreeContainer'", android.widget.LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_doubt, "field 'tvDoubt' and method 'onClick'");
        target.tvDoubt = Utils.castView(view, R.id.tv_doubt, "field 'tvDoubt'", android.widget.TextView.class);
        viewTvDoubt = view;
        // The debouncing listener ignores a click that follows right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", android.widget.Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_deny, "field 'btnDeny' and method 'onClick'");
        target.btnDeny = Utils.castView(view, R.id.btn_deny, "field 'btnDeny'", android.widget.Button.class);
        viewBtnDeny = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        target.ivAfterOperateIcon = Utils.findRequiredViewAsType(source, R.id.iv_after_operate_icon, "field 'ivAfterOperateIcon'", android.widget.ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", android.widget.TextView.class);
        target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", android.widget.TextView.class);
        // bt_dismiss is bound only for its click and has no field in the dialog, so only the view
        // reference is stored.
        view = Utils.findRequiredView(source, R.id.bt_dismiss, "method 'onClick'");
        viewBtDismiss = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DrawApplyConfirmDialog target = this.target;
        // Guards against unbinding twice; target is nulled next, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the dialog object outlive its views without holding on to them.
        target.tvExpire = null;
        target.tvType = null;
        target.tvApplyAmount = null;
        target.beforeApplyContainer = null;
        target.afterAgreeContainer = null;
        target.tvContent = null;
        target.tvDoubt = null;
        target.btnConfirm = null;
        target.btnDeny = null;
        target.ivAfterOperateIcon = null;
        target.tvTip = null;
        target.tvTipMessage = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the dialog.
        viewTvDoubt.setOnClickListener(null);
        viewTvDoubt = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewBtnDeny.setOnClickListener(null);
        viewBtnDeny = null;
        viewBtDismiss.setOnClickListener(null);
        viewBtDismiss = null;
    }
}
