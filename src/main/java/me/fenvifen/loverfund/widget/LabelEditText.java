/*
 * A labelled single-field editor: a label, an EditText and a clear button inflated from one layout
 * and styled from LabelEditText attributes. When the interactive attribute is true, the clear
 * button shows only while the field has focus and holds text, tracked by both a focus listener and
 * a text watcher. When it is false, this layout intercepts every touch, so its children never
 * receive them. The setters pass hint, text, watcher and key-listener changes straight to the
 * EditText.
 */
package me.fenvifen.loverfund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;

public class LabelEditText extends RelativeLayout implements View.OnClickListener {
    /**
     * Read once from the attribute at index 4, default true; it also decides whether the
     * clear-button listeners are installed.
     */
    private boolean interactive;
    private ImageButton ibClear;
    private TextView tvLabel;
    private EditText detailEdit;
    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText);

        String labelText = typedArray.getString(0);
        // Indices into R.styleable.LabelEditText: 0 label, 1 label size, 2 label colour, 4
        // interactive, 5 detail text, 6 detail size, 7 detail colour, 9 maximum length.
        int textColor = typedArray.getColor(2, getResources().getColor(R.color.label_default_text_color));
        int detailTextColor = typedArray.getColor(7, getResources().getColor(R.color.detail_default_text_color));
        String detailText = typedArray.getString(5);
        // Both sizes default to 14sp converted to pixels with the display metrics. They are then
        // applied with COMPLEX_UNIT_PX so they are not scaled twice.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textSize = typedArray.getDimensionPixelSize(1, defaultSize);
        int detailSize = typedArray.getDimensionPixelSize(6, defaultSize);
        int maxLength = typedArray.getInteger(9, 100);
        interactive = typedArray.getBoolean(4, true);
        typedArray.recycle();

        View inflate = inflate(context, R.layout.widget_label_text_edit, this);
        tvLabel = inflate.findViewById(R.id.tv_label);
        detailEdit = inflate.findViewById(R.id.et_detail);
        // Replaces any filters from the layout with a single length limit, 100 characters by
        // default.
        detailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        ibClear = inflate.findViewById(R.id.ib_clear);
        ibClear.setOnClickListener(this);
        tvLabel.setText(labelText);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLabel.setTextColor(textColor);
        // The text is set before the listeners below are added, so the initial text does not
        // trigger the clear-button logic.
        detailEdit.setText(detailText);
        detailEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize);
        detailEdit.setTextColor(detailTextColor);

        if (interactive){
            // Focus changes show or hide the clear button; the watcher covers text edits while
            // focus stays where it is.
            detailEdit.setOnFocusChangeListener((v, hasFocus) -> updateClearVisibility(v,hasFocus));
            detailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The button is hidden when the field is empty or unfocused, matching
                    // updateClearVisibility.
                    if (TextUtils.isEmpty(detailEdit.getText().toString()) || !detailEdit.hasFocus()){
                        ibClear.setVisibility(GONE);
                    }else {
                        ibClear.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
    final void updateClearVisibility(View editText, boolean focus){
        final String content = detailEdit.getText().toString();
        if (focus && !TextUtils.isEmpty(content)){
            ibClear.setVisibility(VISIBLE);
        }else {
            ibClear.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (interactive){
            return super.onInterceptTouchEvent(ev);
        }else {
            // Intercepting every event means the EditText and clear button never get touches, so
            // the field cannot be focused or edited by tapping.
            return true;
        }
    }

    public void setLabelText(final String labelText) {
        tvLabel.setText(labelText);
    }

    public void setDetailText(final CharSequence detailText) {
        detailEdit.setText(detailText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ib_clear:
                // When interactive, clearing fires the watcher, which then hides the button
                // because the text is empty.
                detailEdit.setText("");
                break;
        }
    }

    /**
     * Adds a watcher rather than replacing one, so each call stacks another.
     */
    public void setTextChageListener(TextWatcher watcher){
        detailEdit.addTextChangedListener(watcher);
    }

    public CharSequence getDetailText() {
        // Returns the live Editable, which changes as the user types.
        return detailEdit.getText();
    }

    public void setNumericInputType() {
        // The phone input type brings up a phone keypad, and the key listener then accepts only
        // the ten digits.
        detailEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        detailEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));

    }

    public void setInputType(String input) {
        // Limits the accepted characters to those in input; setting the key listener also sets the
        // field's input type from it.
        detailEdit.setKeyListener(DigitsKeyListener.getInstance(input));

    }

    public void setCapWordsInputType() {
        detailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public void setCapWordsInputMode() {
        detailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public void setHint(CharSequence hint) {
        detailEdit.setHint(hint);
    }
    public void setHintColor(int color){
        detailEdit.setHintTextColor(color);
    }

}
