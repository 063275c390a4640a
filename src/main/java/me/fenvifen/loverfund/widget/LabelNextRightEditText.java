/*
 * A settings row that inflates a label, a detail text and an arrow button into itself and styles
 * them from XML attributes. The one- and two-argument constructors chain into the three-argument
 * one, which calls applyAttributes. That method reads every attribute, recycles the array, then
 * builds and styles the children. After construction, the public setters change only the detail
 * text and its color.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;

/**
 * A view representing a settings label in the app. It
 * is composed of a label text, a detail text,
 * and a next arrow button.
 */

public class LabelNextRightEditText extends RelativeLayout {

	private TextView tvLabel;
	private TextView detailView;
	private ImageButton nextButton;

	public LabelNextRightEditText(Context context) {
		this(context, null);
	}

	public LabelNextRightEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelNextRightEditText(Context context, AttributeSet attrs,
												 int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	/**
	 * Attributes are read by raw position in the styleable array: 0 is the label text, 1 the label
	 * size, 2 the label color, 3 the detail text, 4 the detail size, 5 the detail color and 6 the
	 * arrow flag.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {

		//解析属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelNextRightText);
		String label = a.getString(0);
		int labelColor = a.getColor(2, getResources().getColor(R.color.label_default_text_color));
		int detailColor = a.getColor(5, getResources().getColor(R.color.next_detail_default_text_color));
		String detail = a.getString(3);

		// 14sp is converted to pixels and truncated by the cast, so at a scaled density of 3 it
		// becomes 42 px.
		int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
		int textSize = a.getDimensionPixelSize(1, defaultSize);
		int detailSize = a.getDimensionPixelSize(4, defaultSize);

		//是否显示
		boolean showArrow = a.getBoolean(6, true);
		// The TypedArray must not be read after recycle, so every value is pulled out before this
		// line.
		a.recycle();

		//添加布局
		View view = View.inflate(context, R.layout.widget_label_next_text, this);

		tvLabel = (TextView) view.findViewById(R.id.tv_label);
		detailView = (TextView) view.findViewById(R.id.tv_detail);
		nextButton = (ImageButton) view.findViewById(R.id.ib_next);

		//设置标签
		tvLabel.setText(label);
		// The sizes are already pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps them
		// from being scaled a second time.
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvLabel.setTextColor(labelColor);

		//设置内容
		detailView.setText(detail);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize);
		detailView.setTextColor(detailColor);

		//箭头显示
		nextButton.setVisibility(showArrow ? VISIBLE : GONE);

	}

	/**
	 * Relies on detailView having been assigned during construction.
	 */
	public void setDetailText(String detail) {
		detailView.setText(detail);
	}

	public void setDetailTextColor(int color) {
		detailView.setTextColor(color);
	}

}
