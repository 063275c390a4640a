/*
 * Inflates a new card for each page from the subclass's layout for that position, and lets the
 * subclass bind it with that page's item. Pages are removed in destroyItem and rebuilt whenever
 * the data changes.
 */
package me.fenvifen.loverfund.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager of card views. Until setItems the pager has no page; an empty list shows one page bound
 * with a null item.
 */
public abstract class CardPagerAdapter<T> extends PagerAdapter {
    protected ArrayList<T> items;

    protected abstract int getLayoutId(int position);

    protected abstract void bindView(View view, int position, T item);

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : Math.max(1, items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(position), container, false);
        // On the single page shown for an empty list, the item passed is null, so bindView must
        // accept null.
        bindView(view, position, items.isEmpty() ? null : items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged, so setItems redraws all the cards.
        return POSITION_NONE;
    }
}
