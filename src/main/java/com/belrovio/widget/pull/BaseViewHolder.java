package com.belrovio.widget.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a BaseListAdapter. The bind hook is named bindData or onBindViewHolder (the latter
 * calls the former); position is the data index. A click on the row calls onItemClick.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    int dataPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onBindViewHolder(int position) {
        bindData(position);
    }

    public void bindData(int position) {
    }

    public void onItemClick(View v, int position) {
    }

    @Override
    public void onClick(View v) {
        onItemClick(v, dataPosition);
    }
}
