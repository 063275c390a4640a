// Stand-in for Android-PickerView 4.x: shows a picker as a dialog, a bar with cancel, title and submit (ids
// android.R.id.button2, title, button1) over a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    protected abstract void addWheels(LinearLayout row);

    /** Hands the picked value to the listener. */
    protected abstract void returnData(View submit);

    public void show() {
        PickerOptions o = mPickerOptions;
        LinearLayout bar = new LinearLayout(o.context);
        bar.setBackgroundColor(o.bgColorTitle);
        bar.addView(text(android.R.id.button2, o.textContentCancel, o.textColorCancel, o.textSizeSubmitCancel));
        bar.addView(text(android.R.id.title, o.textContentTitle, o.textColorTitle, o.textSizeTitle),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(text(android.R.id.button1, o.textContentConfirm, o.textColorConfirm, o.textSizeSubmitCancel));
        bar.getChildAt(0).setOnClickListener(v -> dismiss());
        bar.getChildAt(2).setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        LinearLayout row = new LinearLayout(o.context);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(o.bgColorWheel);
        addWheels(row);
        LinearLayout root = new LinearLayout(o.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(row);
        dialog = new Dialog(o.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.cancelable);
        // When isDialog is false this stub still opens a Dialog, docked at the bottom, whereas
        // Android-PickerView adds its view to the activity's decor view.
        if (!o.isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Adds a wheel of values with values[selected] picked, and label after it unless null. */
    protected NumberPicker addWheel(LinearLayout row, String[] values, int selected, String label) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values, selected);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        // Below API 29 the content colour and size are ignored here; Android-PickerView draws its
        // own wheels and applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        row.addView(wheel);
        if (label != null) {
            row.addView(text(View.NO_ID, label, mPickerOptions.textColorCenter, mPickerOptions.textSizeContent));
        }
        return wheel;
    }

    protected static void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
    }

    private TextView text(int id, String text, int color, int sizeSp) {
        TextView view = new TextView(mPickerOptions.context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
