/*
 * Wraps a dialog's root view and caches each child looked up by id in a SparseArray, so repeated
 * setters reach a view without walking the tree again; the setters cast the found view to the
 * widget type they need.
 */
package me.fenvifen.loverfund.common.base.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The views of a dialog's layout, found once and cached, for ViewConvertListener.convert.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View view) {
        convertView = view;
    }

    /**
     * The cast is unchecked: the caller's T must match the view's real type or the use fails at
     * runtime. A missing id yields null, and is searched again on each call because a null entry
     * reads as not cached.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }

    public void setChecked(int viewId, boolean checked) {
        ((CompoundButton) findView(viewId)).setChecked(checked);
    }

    public void setOnCheckedChangeListener(int viewId, RadioGroup.OnCheckedChangeListener listener) {
        ((RadioGroup) findView(viewId)).setOnCheckedChangeListener(listener);
    }
}
