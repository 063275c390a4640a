/*
 * Inflates a list row once and keeps a cache of its child views with it; on reuse, the holder is
 * reached again through the row's tag.
 */
package me.fenvifen.loverfund.common.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A helper to hold views during listview item recycling.
 */
public class ViewHolder {

    /**
     * Found child views are cached by id. A missing id caches null, so it is looked up again on
     * every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private View itemView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled convertView must come from obtain, because its tag is cast to ViewHolder. It
        // also keeps its first layout, whatever layoutId is passed now.
        return convertView == null ? new ViewHolder(context, parent, layoutId, position) : (ViewHolder) convertView.getTag();
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This is an unchecked cast: a wrong T fails with a ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public View getRootView() {
        return itemView;
    }
}
