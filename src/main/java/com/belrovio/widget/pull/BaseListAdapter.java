package com.belrovio.widget.pull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.belrovio.R;

/**
 * RecyclerView adapter over a subclass's data, with one row after the data for the load-more state:
 * 0 none, 1 loading, 2 no more, and for 3 (failed) and 4 (empty) a row of view type 333 or 555 that
 * the subclass creates and binds. No header row is ever set, so mHeaderView stays null.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_FAILED = 333;
    public static final int TYPE_EMPTY = 555;
    private static final int TYPE_FOOTER = 1002;

    public View mHeaderView;
    private int footerState;
    private OnFooterListener footerListener;

    /**
     * Gets the footer's hidden button and its text each time the "no more" footer is bound.
     */
    public interface OnFooterListener {
        void onFooterBound(Button button, TextView text);
    }

    protected abstract int getDataCount();

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected int getDataViewType(int position) {
        return 0;
    }

    public boolean isSectionHeader(int position) {
        return false;
    }

    public void setLoadMoreFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    public void setListener(OnFooterListener listener) {
        footerListener = listener;
        notifyDataSetChanged();
    }

    public void onLoadMoreStateChanged(int state) {
        setLoadMoreFooterState(state);
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (footerState == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getDataCount()) {
            return getDataViewType(position);
        }
        return footerState == 3 ? TYPE_FAILED : footerState == 4 ? TYPE_EMPTY : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_list_footer, parent, false);
            TextView footer = (TextView) view.findViewById(R.id.pull_footer_text);
            Button button = (Button) view.findViewById(R.id.pull_footer_button);
            return new BaseViewHolder(view) {
                @Override
                public void bindData(int position) {
                    footer.setText(footerState == 1 ? R.string.pull_loading : R.string.pull_no_more);
                    if (footerListener != null && footerState == 2) {
                        footerListener.onFooterBound(button, footer);
                    }
                }
            };
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.dataPosition = position;
        holder.onBindViewHolder(holder.dataPosition);
    }
}
