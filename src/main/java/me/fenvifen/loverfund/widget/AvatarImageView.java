/*
 * Clips whatever the image view draws to an ellipse the size of the view, which is a circle when
 * width equals height. Layout records the view bounds. Draw then stacks two offscreen layers over
 * them: a white oval mask, and above it the normal image drawing, composited onto the mask with
 * SRC_IN. Image loading is handed to AvatarPicLoadUtils.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import me.fenvifen.loverfund.util.AvatarPicLoadUtils;

/**
 * 加载头像使用
 */
public class AvatarImageView extends AppCompatImageView {
    /**
     * Used both as the offscreen layer rectangle and as the mask shape; it stays empty until the
     * first layout fills it in onLayout.
     */
    private final RectF bounds = new RectF();

    private final Paint xferPaint = new Paint();
    private final Paint shapePaint = new Paint();

    public AvatarImageView(Context context) {
        super(context);
        init();
    }

    public AvatarImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AvatarImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(final AttributeSet attrs) {
        init();
    }

    private void init() {
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination is already opaque, which here
        // means inside the drawn oval.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(0xFFFFFFFF);
    }

    public void setImageUrl(String url) {
        AvatarPicLoadUtils.loadAvatar(getContext(),this,url);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int width = getWidth();
        final int height = getHeight();

        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        // Corner radii of half the width and half the height turn the rounded rectangle into an
        // ellipse; a 100 by 60 view gets radii 50 and 30.
        canvas.drawRoundRect(bounds, width / 2, height / 2, shapePaint);

        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore(); //把xferPaint层合并到shapePaint层
        // Pops the mask layer, which draws the clipped result onto the view's real canvas.
        canvas.restore();
    }
}
