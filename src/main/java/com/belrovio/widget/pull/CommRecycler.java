package com.belrovio.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list with an empty view and no refresh or load-more.
 */
public class CommRecycler extends PullRefreshRecycler {

    public CommRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    public void setEmptyText(String text, String subText) {
        setEmptyView(0, text, subText);
    }

    public void showContentView() {
        hideEmptyView();
    }
}
