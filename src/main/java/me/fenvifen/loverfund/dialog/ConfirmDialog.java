/*
 * Texts and the confirm listener are set by chained setters before showing and read when convert
 * builds the view. A confirm tap runs the listener and then closes the dialog; a cancel tap only
 * closes it.
 */
package me.fenvifen.loverfund.dialog;

import android.view.View;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;

/**
 * A title, a message and a confirm button, with an optional cancel button.
 */
public class ConfirmDialog extends BaseAwesomeDialog {
    /**
     * Set these before showDialog: convert reads them once, so a change made after the view exists
     * does not show.
     */
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public ConfirmDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_message, message);
        // A null confirm or cancel text keeps the label from the layout.
        if (confirmText != null) {
            holder.setText(R.id.btn_confirm, confirmText);
        }
        if (cancelText != null) {
            holder.setText(R.id.btn_cancel, cancelText);
        }
        // The cancel button is hidden unless setShowCancel(true) was called, because showCancel
        // starts false.
        holder.findView(R.id.btn_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.btn_cancel, v -> dismiss());
        // The listener runs before dismiss, while the dialog is still attached; with no listener
        // the button just closes it.
        holder.setOnClickListener(R.id.btn_confirm, v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm();
            }
            dismiss();
        });
    }
}
