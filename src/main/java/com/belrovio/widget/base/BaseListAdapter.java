/*
 * A generic ListView adapter that holds a list of items and tells the list to redraw whenever the
 * list is replaced, extended or shortened. Subclasses supply getView and can use the shared
 * inflater and context.
 */
package com.belrovio.widget.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 基础ListView
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The constructor that takes a list keeps the caller's own list, so later replaceData or
     * addData calls change that list too.
     */
    private List<T> items;

    public Context context;

    /**
     * This constructor leaves context and inflater null.
     */
    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public void replaceData(List<T> lists) {
        if (lists != null) {
            // The copy is made before clearing, so passing getData() back in does not empty the
            // source while it is being copied. A null argument is ignored with no redraw.
            lists = new ArrayList<>(lists);
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            items.addAll(lists);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> lists) {
        if (lists != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other mutators, this one assumes the list exists and the index is within its
     * size.
     */
    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null while no list has been set. Otherwise it indexes straight into the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }
}
