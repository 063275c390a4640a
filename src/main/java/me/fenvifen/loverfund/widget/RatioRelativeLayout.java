/*
 * A RelativeLayout that derives its height from an exact width, or its width from an exact height,
 * by picRatio, then measures its children with both sizes fixed as EXACTLY. Attributes set the
 * ratio and mode at inflation. The setters only store new values and do not request a new layout.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.fenvifen.loverfund.R;

/**
 * RelativeLayout that sizes one dimension from the other by a fixed ratio.
 */

public class RatioRelativeLayout extends RelativeLayout {

	public static final int RATIO_BY_WIDTH = 0;
	public static final int RATIO_BY_HEIGHT = 1;
	private int ratioMode = RATIO_BY_WIDTH;
	/**
	 * Stays 0 unless the attribute or setPicRatio supplies a value, and 0 turns off both
	 * derivations in onMeasure.
	 */
	private float picRatio;

	public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		parseAttributes(context, attrs);
	}

	public RatioRelativeLayout(Context context) {
		this(context, null);
	}

	public RatioRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
		int count = a.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = a.getIndex(i);
			// The switch matches the styleable index, where 0 is the ratio and 1 is the mode.
			switch (attr) {
				case 0:
					picRatio = a.getFloat(i, 2.43f);
					break;
				case 1:
					ratioMode = a.getInt(i, RATIO_BY_WIDTH);
				default:
					break;

			}
		}
		a.recycle();
	}

	public void setPicRatio(float picRatio) {
		this.picRatio = picRatio;
	}

	public void setRelative(int relative) {
		this.ratioMode = relative;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY && picRatio != 0 && ratioMode == RATIO_BY_WIDTH) {
			// Rounds to the nearest pixel: a width of 1080 with ratio 2.43 gives 444.44 + 0.5,
			// which truncates to 444.
			heightSize = (int) (widthSize / picRatio + 0.5f);

		} else if (heightMode == MeasureSpec.EXACTLY && picRatio != 0 && ratioMode == RATIO_BY_HEIGHT) {
			// A height of 400 with ratio 2.43 gives 972 + 0.5, which truncates to 972.
			widthSize = (int) (heightSize * picRatio + 0.5f);
		}

		// Both specs are forced to EXACTLY even when no derivation applied, so an AT_MOST or
		// UNSPECIFIED size from the parent is treated as exact.
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
	}


}
