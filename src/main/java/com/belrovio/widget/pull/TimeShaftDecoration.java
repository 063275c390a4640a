/*
 * Draws one vertical strip of the drawable behind each visible row at a fixed x, so the strips
 * join into a line down the list.
 */
package com.belrovio.widget.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrovio.util.UIUtil;

/**
 * Draws the drawable as a vertical time line through the rows, at lineX dp from the left, with the
 * given alpha (0-255).
 */
public class TimeShaftDecoration extends RecyclerView.ItemDecoration {
    private final Drawable line;
    private final int x;

    public TimeShaftDecoration(Context context, @DrawableRes int drawableRes, float lineX, int alpha) {
        // mutate gives this decoration its own drawable state, so the alpha set next does not
        // change other users of the same resource.
        line = ContextCompat.getDrawable(context, drawableRes).mutate();
        line.setAlpha(alpha);
        x = UIUtil.dp2px(context, lineX);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = Math.max(line.getIntrinsicWidth(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip is centred on x, with any odd pixel on the right: width 3 at x 30 spans 29
            // to 32.
            line.setBounds(x - width / 2, child.getTop(), x + (width + 1) / 2, child.getBottom());
            line.draw(c);
        }
    }
}
