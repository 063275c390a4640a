/*
 * Draws a dashed line along the view's width or height. The constructor reads gap, stroke width,
 * dash length, colour and orientation from styled attributes and sets up one paint. onMeasure
 * shrinks the cross axis to the stroke width and records the content length along the line. onDraw
 * then repeats one dash segment, stepping by dash length plus gap, until that length is covered.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrovio.util.LogUtil;
import com.belrovio.util.UIUtil;

import me.fenvifen.loverfund.R;

/**
 * 虚线的view
 * 可以定义的属性有：
 *  间隔
 *  宽度
 *  线长
 *  线的颜色
 *  水平或垂直
 */
public class DashView extends View {
    private static final String TAG = "DashView";
    /**
     * These defaults act as raw pixel values when an attribute is missing, because getDimension
     * returns its default unchanged.
     */
    public static final int DEFAULT_GAP = 100;
    public static final int DEFAULT_DASH_LENGTH = 100;
    public static final int DEFAULT_STROKE_WIDTH = 10;
    public static final int DEFAULT_LINE_COLOR = 0xFFD8D8D8;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int DEFAULT_ORIENTATION = ORIENTATION_HORIZONTAL;

    /**
     * Measured spec size minus padding along each axis; the draw loops use these as the length to
     * cover.
     */
    private int contentWidth;
    private int contentHeight;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float gap;//空隙的宽度
    private float strokeWidth;//画笔宽度
    private float dashLength;//实线的长度
    private int lineColor;//虚线的颜色
    private int dashOrientation;//横向还是纵向绘制虚线

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        gap = typedArray.getDimension(0, DEFAULT_GAP);
        strokeWidth = typedArray.getDimension(1, DEFAULT_STROKE_WIDTH);
        dashLength = typedArray.getDimension(2, DEFAULT_DASH_LENGTH);
        lineColor = typedArray.getColor(3, DEFAULT_LINE_COLOR);
        dashOrientation = typedArray.getInteger(4, DEFAULT_ORIENTATION);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(strokeWidth);
        // The path effect splits every drawn segment into on lengths of gap and off lengths of
        // 6dp, on top of the segment stepping done in the draw methods.
        mPaint.setPathEffect(new DashPathEffect(new float[]{gap, UIUtil.dp2px(context, 6.0F)}, 0));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量内容大小
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        LogUtil.d(TAG, "onMeasure: " + contentWidth + "----" + contentHeight);
        LogUtil.d(TAG, "dashOrientation: " + dashOrientation);
        if (dashOrientation == ORIENTATION_HORIZONTAL) {
            // Thickness equals the stroke width truncated to int, so a 10.5px stroke measures 10px
            // high.
            setMeasuredDimension(contentWidth, (int) strokeWidth);
        } else {
            setMeasuredDimension((int) strokeWidth, contentHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Switches the view to a software layer before drawing; the paint passed here is applied
        // when the layer is composited.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        switch (dashOrientation) {
            case ORIENTATION_VERTICAL:
                drawVertical(canvas);
                break;
            case ORIENTATION_HORIZONTAL:
            default:
                drawHorizontal(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas) {
        canvas.save();
        float[] floats = {0, 0, dashLength, 0};
        // Shifts down by half the stroke so the stroke, which is centred on y 0, falls fully
        // inside the view's height.
        canvas.translate(0, strokeWidth / 2);
        float countTimes = 0;
        // Draws while the offset is at most the content width, so a dash that starts inside the
        // width may run past it; with width 250, dash 100 and gap 100, dashes start at 0 and 200,
        // and the second one ends at 300.
        while (countTimes <= contentWidth) {
            canvas.drawLines(floats, mPaint);
            canvas.translate(dashLength + gap, 0);
            countTimes += dashLength + gap;
        }
        canvas.restore();
    }

    public void drawVertical(Canvas canvas) {
        canvas.save();
        float[] floats = {0, 0, 0, dashLength};
        // Works the same way vertically: the line is centred on x and stepped downward until the
        // content height is passed.
        canvas.translate(strokeWidth / 2, 0);
        float countTimes = 0;
        while (countTimes <= contentHeight) {
            canvas.drawLines(floats, mPaint);
            canvas.translate(0, dashLength + gap);
            countTimes += dashLength + gap;
        }
        canvas.restore();
    }
}
