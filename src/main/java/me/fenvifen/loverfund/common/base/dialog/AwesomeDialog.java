package me.fenvifen.loverfund.common.base.dialog;

import android.support.annotation.LayoutRes;

/**
 * A dialog from any layout, filled by a ViewConvertListener.
 */
public class AwesomeDialog extends BaseAwesomeDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static AwesomeDialog create() {
        return new AwesomeDialog();
    }

    public AwesomeDialog setLayoutRes(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AwesomeDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        if (convertListener != null) {
            convertListener.convert(holder, dialog);
        }
    }
}
