/*
 * Builds an ImageView for each cell, reusing the recycled view when one is given, and has Glide
 * load the URL at that position into it, centre-cropped.
 */
package me.fenvifen.loverfund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.adapter.BasicAdapter;

/**
 * Grid cells showing a diary's photos from their URLs. Without setItemHeight a cell takes the
 * photo's height at the column width.
 */
public class GridImgAdapter extends BasicAdapter<String> {
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public GridImgAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Layout params are set on every call because a recycled view may carry an older height. A
        // later setItemHeight therefore applies to every cell bound after it.
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder colour shows until the image arrives.
        Glide.with(context).load(items.get(position)).placeholder(R.color.place_holder).into(imageView);
        return imageView;
    }
}
