/*
 * A GridView that measures to its full content height so that every row shows, which lets it sit
 * inside a scrolling parent instead of scrolling itself.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * desc：完整布局     GridView  弊端解决
 */
public class WholeDisplayGridView extends GridView {
    public WholeDisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeDisplayGridView(Context context) {
        super(context);
    }

    public WholeDisplayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    /**
     * 设置不滚动
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec, and
        // AT_MOST with it lets the grid report its whole height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
