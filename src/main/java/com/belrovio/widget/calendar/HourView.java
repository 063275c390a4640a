/*
 * Shows the 24 hour labels 00:00 to 23:00 in a grid of columnCount columns and lets the user tap
 * out a start hour and an optional end hour. Taps are turned into 1-based cell positions in
 * onTouch, stored in startHour and endHour, and reported to the callback as 0-based label indices.
 * onDraw reads the same two fields to paint either a circle under a lone start or rounded bands
 * across each covered row, then draws the labels on top. onMeasure must run first because both
 * drawing and hit-testing depend on cellSize.
 */
package com.belrovio.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belrovio.R;
import com.belrovio.util.UIUtil;

public class HourView extends View implements View.OnTouchListener {

    /**
     * Both fields hold 1-based positions (1 to 24) or -1 for nothing chosen; endHour is only set
     * when it is larger than startHour.
     */
    private int startHour = -1;
    private int endHour = -1;
    /**
     * Six columns times the four rows fixed in onMeasure give exactly the 24 cells.
     */
    private int columnCount = 6;
    private Paint textPaint;
    private Paint selectPaint;
    private float textWidth;
    private float textHeight;
    private float downX;
    private float downY;
    //单元格尺寸
    private int cellSize;
    //GridView左右padding
    private int gridPadding;
    private hourSelectCallback selectCallback;

    public HourView(Context context) {
        super(context);
        init(context);
    }

    public HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public HourView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.txt_9));
        textPaint.setTextSize(UIUtil.sp2px(context, 12));
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(getResources().getColor(R.color.comm_green));
        selectPaint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        textPaint.getTextBounds("00:00", 0, 5, bounds);
        // Height of the sample label, used later to put each label's baseline about half a text
        // height below the cell centre.
        textHeight = bounds.bottom - bounds.top;
        gridPadding = UIUtil.dp2px(context, 20);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width of one square cell. For example, a width of 1080 px with no view padding and a
        // gridPadding of 60 px gives (1080 - 120) / 6 = 160 and a height of 640.
        cellSize = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * gridPadding) / columnCount;
        setMeasuredDimension(getMeasuredWidth(), cellSize * 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start without an end gets a circle centred in its cell; the position is 1-based, so
        // cell index startHour - 1 gives the column and row.
        if (endHour == -1 && startHour != -1) {
            canvas.drawCircle(gridPadding + (startHour - 1) % columnCount * cellSize + cellSize / 2, (startHour - 1) / columnCount * cellSize + cellSize / 2, (float) (cellSize / 2.5), selectPaint);
        } else if (endHour != -1) {//画选中区间背景
            // Rows are found with hour / columnCount, which puts a position in the last column one
            // row too low. The next two checks make up for that when the start sits in the last
            // column.
            int linesCount = (endHour / columnCount) - (startHour / columnCount);
            int endColumn = endHour % columnCount;
            int startColumn = startHour % columnCount;
            if (startColumn == 0) {//判断选中日期有几行 第一行第一个与最后行是否有空
                linesCount++;
            }
            if (startColumn == 0 && endColumn != 0) {
                linesCount++;
            }
            if (linesCount >= 1) {//判断几行 如果不止一行 计算出起始结束位置画 区间选中背景
                int frontBlanksCount = startHour % columnCount == 0 ? columnCount - 1 : (startHour % columnCount - 1);
                // Example with six columns, start 3 and end 9. linesCount is 1 and neither column
                // is 0, so two bands are drawn: row 0 from the third cell to the right edge, then
                // row 1 from the left edge to the end of the third cell.
                for (int i = 0; i < linesCount + ((startColumn != 0 && endColumn != 0) ? 1 : 0); i++) {
                    float left = gridPadding + frontBlanksCount * cellSize;
                    // Each band starts a sixth of a cell below the row top. Together with the
                    // bottom on the next lines it is two thirds of a cell tall, centred in the
                    // row.
                    float top = (float) (cellSize * i + cellSize / 6) + (startHour - 1) / columnCount * cellSize;
                    float right = getWidth() - getPaddingRight() - getPaddingRight() - gridPadding;
                    float bottom = cellSize + top - cellSize * 2 / 6;
                    if (i == linesCount && endColumn != 0) {//最后选中一行
                        right = gridPadding + cellSize * startColumn;
                    }
                    if (((startColumn != 0 && endColumn != 0) ? i == linesCount : i == (linesCount - 1)) && startColumn == 0) {//起始格在行尾时，最后一行的结束位置
                        right = gridPadding + (endColumn == 0 ? columnCount : endColumn) * cellSize;
                    }
                    if (i == linesCount && (startColumn != 0 && endColumn != 0)) {//开始和结束都不在行尾时，最后一行画到结束格
                        right = gridPadding + endColumn * cellSize;
                    }
                    // Every row after the first begins at the left edge of the grid.
                    if (i >= 1) {
                        left = gridPadding;
                    }
                    RectF rectF = new RectF(left, top, right, bottom);
                    canvas.drawRoundRect(rectF, cellSize / 2, cellSize / 2, selectPaint);
                }
            } else {//一行区间选中时画背景
                // Single-row case. For start 2 and end 5 the band runs from the second cell to the
                // end of the fifth.
                float left = gridPadding + (startHour % columnCount == 0 ? columnCount - 1 : (startHour % columnCount - 1)) * cellSize, top = startHour / columnCount * cellSize + cellSize / 6;
                float right = getWidth() - getPaddingRight() - getPaddingRight() - gridPadding - (columnCount - (endHour % columnCount == 0 ? columnCount : endHour % columnCount)) * cellSize;
                float bottom = cellSize + top - cellSize * 2 / columnCount;
                RectF rectF = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(rectF, cellSize / 2, cellSize / 2, selectPaint);
            }
        }
        for (int i = 0; i < 24; i++) {
            String txt = i < 10 ? ("0" + i + ":" + "00") : (i + ":" + "00");
            textWidth = textPaint.measureText(txt);
            // Integer division by columnCount gives the row and the remainder gives the column, so
            // label i sits in the cell that holds position i + 1.
            float x = gridPadding + i % columnCount * cellSize + cellSize / 2 - textWidth / 2;
            float y = i / columnCount * cellSize + cellSize / 2 + textHeight / 2;//float类型的整形除法丢精度
            if (startHour != -1 && endHour == -1 && i == startHour - 1) {//标记选中起始时间
                textPaint.setColor(0xffffffff);
                canvas.drawText(txt, x, y, textPaint);
            } else if (endHour != -1 && i >= startHour - 1 && i <= endHour - 1) {//标记时间区间
                textPaint.setColor(0xffffffff);
                canvas.drawText(txt, x, y, textPaint);
            } else {//默认颜色
                // The paint is shared, so the default colour has to be set again each time.
                // Otherwise the white from a selected label would carry over to the labels after
                // it.
                textPaint.setColor(getResources().getColor(R.color.txt_9));
                canvas.drawText(txt, x, y, textPaint);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down point is kept so that the up event can tell a tap from a drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float upY = event.getY();
            if (Math.abs(upY - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(upX - downX) >
                    ViewConfiguration.get(getContext()).getScaledTouchSlop()) {//防止拖拽误选
                return false;
            }
            // Shifting by half a cell before rounding makes the column 1-based. With a gridPadding
            // of 20 and a cellSize of 100, a tap at x 270 gives 300 / 100 = 3, which is the third
            // cell. The row is rounded to 0-based the same way, so a tap at y 130 is in row 1 and
            // gives position 3 + 6 = 9.
            float x = upX - gridPadding + cellSize / 2;
            float y = upY - cellSize / 2;
            float positionWidth = x / cellSize;
            float positionHeight = y / cellSize;
            int column = Math.round(positionWidth);
            if (column < 1 || column > columnCount) {
                return false;
            }
            int position = column + Math.round(positionHeight) * columnCount;
            // Taps outside the columns are rejected above, and positions above 24 here.
            if (position > 24) {
                return false;
            }
            // First tap sets the start. A second tap at or before the start moves the start, and a
            // later one sets the end. Any tap after that starts a new selection.
            if (startHour == -1) {
                startHour = position;
            } else if (endHour == -1) {
                if (position <= startHour) {
                    startHour = position;
                } else {
                    endHour = position;
                }
            } else {
                startHour = position;
                endHour = -1;
            }
            invalidate();
            if (selectCallback != null) {
                // Indices are passed 0-based, so the end arrives as -2 while no end is chosen.
                selectCallback.onHourSelected(startHour - 1, endHour - 1);
            }
        }
        // Returning true for ACTION_DOWN is what makes the view go on to receive the matching
        // ACTION_UP.
        return true;
    }

    /**
     * 设置开始/结束小时选择监听
     */
    public void setOnHourSelectCallback(hourSelectCallback calledBack) {
        // Passing null stops the notifications, because onTouch checks for null before it calls.
        selectCallback = calledBack;
    }

    /**
     * Receives the chosen start and end as 0-based label indices after every tap that is accepted.
     */
    public interface hourSelectCallback {
        void onHourSelected(int startHour, int endHour);
    }
}
