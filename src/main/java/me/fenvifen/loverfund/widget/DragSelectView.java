/*
 * A five-slot selector bar. The second child is a slider that the user drags horizontally with
 * ViewDragHelper, and on release it snaps to the centre of whichever fifth of the width holds its
 * centre. Measuring splits the width into five cells and sets the slider's left margin from
 * selectedPosition. Layout stores the slider's resting top and left, and the helper keeps it on
 * that top. Both a snap and setSelectedPosition report the slot to the listener.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 主页上的没下侧选项拖动
 * 类似于简书底部 ｜ 热门 ｜ 精选など
 * 由于用的ViewDragHelper所以要求子views
 * 以translationView放在第一个，dragView放在第二个
 */
public class DragSelectView extends RelativeLayout{
    private View dragView;
    /**
     * The slider's measured width and one fifth of this view's width, refreshed on every measure.
     */
    private double dragViewWidth;
    private double cellWidth;
    /**
     * The slider's top and left after each layout; y pins vertical dragging and settling.
     */
    private Point dragOrigin = new Point();
    private int selectedPosition = 0;

    OnSelectedListener selectedListener;

    //这里使用了ViewDragHelper.Callback
    //根据不同情况来确保滑块的位置始终为一个正确的值
    private ViewDragHelper mDragger = ViewDragHelper.create(this,1.0f, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the slider can be captured; touches on other children are not dragged.
            return child == dragView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the stored top keeps the slider on its row, whatever the finger's vertical
            // motion.
            return dragOrigin.y;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == dragView){
                // Chooses the slot from the slider's centre. With a 500px bar (cell 100) and a
                // 40px slider released at left 230, the centre is 250, which falls in (200, 300],
                // so the slider settles at left (int)(250 - 20 + 0.5) = 230 and position 2 is
                // selected.
                double newCenter = dragView.getLeft() + dragViewWidth / 2;
                if (newCenter > 4 * cellWidth){
                    // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
                    // values.
                    mDragger.settleCapturedViewAt((int)((4.5) * cellWidth - dragViewWidth / 2 + 0.5), dragOrigin.y);
                    selectedPosition = 4;
                }else if (newCenter > 3 * cellWidth && newCenter <= 4 * cellWidth){
                    mDragger.settleCapturedViewAt((int)(3.5 * cellWidth - dragViewWidth / 2  + 0.5), dragOrigin.y);
                    selectedPosition = 3;
                }else if (newCenter > 2 * cellWidth && newCenter <= 3 * cellWidth){
                    mDragger.settleCapturedViewAt((int)(2.5 * cellWidth - dragViewWidth / 2  + 0.5), dragOrigin.y);
                    selectedPosition = 2;
                }else if (newCenter > cellWidth && newCenter <= 2 * cellWidth){
                    mDragger.settleCapturedViewAt((int)(1.5 * cellWidth - dragViewWidth / 2 + 0.5), dragOrigin.y);
                    selectedPosition = 1;
                }else if (newCenter <= cellWidth){
                    mDragger.settleCapturedViewAt((int)(0.5 * cellWidth - dragViewWidth / 2 + 0.5), dragOrigin.y);
                    selectedPosition = 0;
                }
                if (selectedListener != null){
                    selectedListener.onSelected(selectedPosition);
                }
                // Starts the frames in which computeScroll drives the settle animation.
                invalidate();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat horizontal movement as a drag of the slider.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }
    });
    public DragSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    //设置选择滑块位置，并回调setOnSelectedListener设置的监听
    public void setSelectedPosition(int selectedPosition) {
        // Expects a slot from 0 to 4. Before the first measure cellWidth is 0, so the margin set
        // here is only centred when the next onMeasure recomputes it from selectedPosition.
        this.selectedPosition = selectedPosition;
        //通过layoutParams设置滑块的位置
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dragView.getLayoutParams();
        layoutParams.leftMargin = (int)((selectedPosition + 0.5) * cellWidth - dragViewWidth / 2 + 0.5);
        dragView.setLayoutParams(layoutParams);//刷新
        dragView.requestLayout();//刷新

        if (selectedListener != null){
            selectedListener.onSelected(selectedPosition);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper decide whether to take the gesture away from child views.
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Always consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation one step; the view keeps redrawing until
        // it reports done.
        if (mDragger.continueSettling(true)){
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout, so these are the positions just applied from the margin set
        // in onMeasure.
        dragOrigin.y = dragView.getTop();
        dragOrigin.x = dragView.getLeft();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on child order: the slider must be the second child, since getChildAt(1) picks
        // it.
        dragView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        dragViewWidth = dragView.getMeasuredWidth();
        // Fifths are computed after super.onMeasure so the measured widths are current. The margin
        // set below centres the slider in the selected cell and takes effect in the layout that
        // follows.
        cellWidth = getMeasuredWidth() / 5.0;
        //将dragView左间距改为动态，以处于正确的位置
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dragView.getLayoutParams();
        layoutParams.leftMargin = (int)((selectedPosition + 0.5) * cellWidth - dragViewWidth / 2 + 0.5);
        dragView.setLayoutParams(layoutParams);
    }

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnSelectedListener{
        void onSelected(int position);
    }
}
