package me.fenvifen.loverfund.common.base.dialog;

/**
 * Fills an AwesomeDialog's layout when its view is created.
 */
public abstract class ViewConvertListener {
    protected abstract void convert(ViewHolder holder, BaseAwesomeDialog dialog);
}
