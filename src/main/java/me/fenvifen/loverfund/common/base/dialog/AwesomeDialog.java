package me.fenvifen.loverfund.common.base.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

/**
 * A dialog from any layout, filled by a ViewConvertListener. The layout is kept when the dialog is
 * recreated; the listener is code and is not, so a recreated dialog shows its layout unfilled.
 */
public class AwesomeDialog extends BaseAwesomeDialog {
    private static final String LAYOUT_ID = "layout_id";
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LAYOUT_ID, layoutId);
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
