package com.belrovio.widget.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrovio.util.UIUtil;

/**
 * Draws a one-pixel divider above each visible RecyclerView child after the first. The line is
 * inset from the left by a padding given in dp. Optionally the first two children are left without
 * a line. Dividers are painted over the items and take up no layout space.
 */
public class BaseItemDecor extends RecyclerView.ItemDecoration {
    private Context mContext;
    private Paint mPaint;
    private int paddingDp;
    private boolean skipFirstItem;

    public BaseItemDecor(Context context, int paddingDp) {
        mContext = context;
        mPaint = new Paint();
        // One fixed colour is set once and shared by every divider.
        mPaint.setColor(Color.parseColor("#d9dadd"));
        this.paddingDp = paddingDp;
        skipFirstItem = false;
    }

    public BaseItemDecor(Context context, int paddingDp, boolean skipFirstItem) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#d9dadd"));
        this.paddingDp = paddingDp;
        this.skipFirstItem = skipFirstItem;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The indices count visible children, not adapter positions. For example, with 5 children
        // and skipFirstItem set, the loop starts at 2 and draws 3 lines, above children 2, 3 and
        // 4.
        int skipCount = skipFirstItem ? 2 : 1;
        for (int i = skipCount; i < childCount; i++) {
            //获取父容器 RecyclerView 中的每个 item view
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Subtracting the top margin and adding the rounded translation keeps the line on the
            // item's moving edge. For example, top 200, margin 10 and translation 4.6 give 195,
            // with the bottom at 196.
            int top = child.getTop() - params.topMargin + Math.round(ViewCompat
                    .getTranslationY(child));
            int bottom = top + 1;
            //在 item 上方绘制 1px 分隔线
            c.drawRect(UIUtil.dp2px(mContext, paddingDp) + left, top, right, bottom, mPaint);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No space is reserved, so each line overlaps the top pixel row of its item.
        outRect.set(0, 0, 0, 0);
    }
}
