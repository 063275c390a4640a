package me.fenvifen.loverfund.adapter;

import android.view.ViewGroup;

import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;

import java.util.ArrayList;

/**
 * A list adapter over a plain list of items; the subclass makes the row holders, which bind by
 * position.
 */
public abstract class CommListAdapter<T> extends BaseListAdapter {
    protected ArrayList<T> items = new ArrayList<>();

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
