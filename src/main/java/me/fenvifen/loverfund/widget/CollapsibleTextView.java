/*
 * Shows a block of text that can be cut to two lines, with a toggle label under it. setContent
 * sets the text, line limit and state, then clears flag. Only the next layout after that checks
 * whether the text runs past two lines; if it does, it posts a runnable that sets the line limit,
 * shows the toggle with the matching label and flips mState. Clicking the toggle notifies the
 * listener and clears flag again, so the next layout repeats the check and flips the view.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;

/**
 * 金额描述多行数据，折叠
 */

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 2;

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;

    /**
     * Holds the state the next posted runnable acts on; the runnable reads it and then stores the
     * opposite value.
     */
    private int mState;
    private TextView descTv;
    private TextView opTv;
    /**
     * True once the current layout pass has done its line check. setContent and onClick clear it,
     * so only the layout after them checks again.
     */
    private boolean flag;
    private String spreadDesc;
    private String shrinkupDesc;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkupDesc = context.getString(R.string.desc_shrinkup);
        spreadDesc = context.getString(R.string.desc_spread);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_fold_text, this);
        descTv = view.findViewById(R.id.desc_tv);
        opTv = view.findViewById(R.id.desc_op_tv);
        opTv.setOnClickListener(this);
    }

    /**
     * @param text   原始文字
     * @param folded 设置折叠时的样式
     */
    public void setContent(String text, boolean folded) {
        // The toggle stays hidden until a layout finds more than two lines, so short text never
        // shows it.
        opTv.setVisibility(View.GONE);
        if (folded) {
            descTv.setMaxLines(COLLAPSED_LINES);
        } else {
            descTv.setMaxLines(Integer.MAX_VALUE);
        }
        descTv.setText(text);
        mState = folded ? STATE_COLLAPSED : STATE_EXPANDED;
        flag = false;
        requestLayout();
    }

    private OnClickOption clickOption;

    //点击展开，回调
    @Override
    public void onClick(View v) {
        if (clickOption != null){
            clickOption.onOptionClick();
        }
        flag = false;
        requestLayout();
    }

    public void setClickOption(OnClickOption clickOption) {
        this.clickOption = clickOption;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!flag) {
            flag = true;
            // getLineCount is only meaningful after layout. With COLLAPSED_LINES at 2, three or
            // more lines post the runnable, and post runs it after this layout pass ends instead
            // of changing views during it.
            if (descTv.getLineCount() > COLLAPSED_LINES) {
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            // In the collapsed case the text is limited to two lines and the spread label is
            // shown; mState then becomes STATE_EXPANDED, so the following toggle expands the text.
            if (mState == STATE_COLLAPSED) {
                descTv.setMaxLines(COLLAPSED_LINES);
                opTv.setText(spreadDesc);
                opTv.setVisibility(View.VISIBLE);
                mState = STATE_EXPANDED;
            } else if (mState == STATE_EXPANDED) {
                descTv.setMaxLines(Integer.MAX_VALUE);
                opTv.setVisibility(View.VISIBLE);
                opTv.setText(shrinkupDesc);
                mState = STATE_COLLAPSED;
            }
        }
    }

    public interface OnClickOption{
        void onOptionClick();
    }
}
