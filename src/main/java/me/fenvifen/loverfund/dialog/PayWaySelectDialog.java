/*
 * Shows a payment-way picker for an amount set beforehand. Tapping a way reports a type code and
 * that amount to the registered listener, while the close icon just dismisses. Callers chain
 * newInstance, setAmount and setListener before showing it.
 */
package me.fenvifen.loverfund.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.OnClick;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;

public class PayWaySelectDialog extends BaseComplexDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_way_select;
    }

    @Override
    protected int getDialogWidth() {
        return 140;
    }

    @Override
    protected void setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialogHideSoftInput);
    }

    @Override
    protected void initView() {
    }

    /**
     * Stays 0.0 when setAmount is never called, and is passed unchanged to the listener.
     */
    private double amount;

    private OnPayWaySelectedListener listener;

    public interface OnPayWaySelectedListener {
        /**
         * payType is 2 for the iv_alipay view, 1 for iv_wechat and 0 for iv_ll.
         */
        void onPaySelected(int payType, double amount);
    }

    public static PayWaySelectDialog newInstance() {
        return new PayWaySelectDialog();
    }

    public PayWaySelectDialog setAmount(double money) {
        this.amount = money;
        return this;
    }

    @OnClick({R.id.iv_close, R.id.iv_alipay, R.id.iv_wechat, R.id.iv_ll})
    public void onClick(View view) {
        // With no listener, the three way views do nothing except iv_ll, which still dismisses.
        // The iv_alipay and iv_wechat cases leave the dialog open after reporting.
        switch (view.getId()) {
            case R.id.iv_alipay:
                if (listener != null) {
                    listener.onPaySelected(2, amount);
                }
                break;
            case R.id.iv_wechat:
                if (listener != null) {
                    listener.onPaySelected(1, amount);
                }
                break;
            case R.id.iv_ll:
                if (listener != null) {
                    listener.onPaySelected(0, amount);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public PayWaySelectDialog setListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
        return this;
    }


}
