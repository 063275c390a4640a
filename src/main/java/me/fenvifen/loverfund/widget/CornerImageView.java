/*
 * Clips the image view's drawing to a rounded rectangle of radius cornerRadius. It uses a
 * two-layer mask: a white rounded rectangle layer, then the normal drawing composited onto it with
 * SRC_IN. The radius comes from the styled attribute at index 0, defaulting to 5dp, and can be
 * changed later in dp through setRectRadius.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belrovio.util.UIUtil;

import me.fenvifen.loverfund.R;

public class CornerImageView extends AppCompatImageView {

    /**
     * Filled in onLayout; before the first layout it is empty.
     */
    private final RectF bounds = new RectF();

    private final Paint xferPaint = new Paint();
    private final Paint shapePaint = new Paint();

    private float cornerRadius;

    public CornerImageView(Context context) {
        this(context,null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, final AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        // getDimensionPixelSize returns whole pixels from the attribute, while the fallback is 5dp
        // converted by UIUtil.dp2px.
        cornerRadius = typedArray.getDimensionPixelSize(0, UIUtil.dp2px(getContext(), 5.0F));
        typedArray.recycle();
        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(0xFFFFFFFF);
    }


    /**
     * Takes dp, not pixels: the value is converted before it is stored, unlike the attribute read
     * in initAttributes. invalidate redraws the view with the new radius.
     */
    public void setRectRadius(float cornerRadius){
        this.cornerRadius = UIUtil.dp2px(getContext(), cornerRadius);
        invalidate();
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
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        // Only pixels inside this white shape survive the SRC_IN composite of the next layer.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shapePaint);

        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore(); //把xferPaint层合并到shapePaint层
        // Pops the mask layer onto the view's canvas.
        canvas.restore();
    }
}
