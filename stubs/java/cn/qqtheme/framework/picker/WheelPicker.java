// Stand-in for AndroidPicker (cn.qqtheme.framework): a picker dialog at the bottom of the screen, a bar with cancel
// and submit (ids android.R.id.button2 and button1) over a row of NumberPicker wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private int labelTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int cancelTextSize = 14;
    private int submitTextSize = 14;
    private int animationStyle;
    private boolean cycleDisable = true;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    protected abstract void addWheels(LinearLayout row);

    /** Called on submit, before the dialog closes. */
    protected void onSubmit() {
    }

    /** NumberPicker shows a fixed number of rows around the selected one. */
    public void setOffset(int offset) {
    }

    /** NumberPicker draws its own dividers. */
    public void setDividerColor(int color) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextSize(int sizeSp) {
        cancelTextSize = sizeSp;
    }

    public void setSubmitTextSize(int sizeSp) {
        submitTextSize = sizeSp;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void show() {
        // Below API 29 this stub leaves the wheel text in the platform's colour and size, so
        // setTextColor and setTextSize have no effect there; AndroidPicker draws its own wheel and
        // applies them on every version.
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(text(android.R.id.button2, "取消", cancelTextColor, cancelTextSize));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(text(android.R.id.button1, "确定", submitTextColor, submitTextSize));
        bar.getChildAt(0).setOnClickListener(v -> dialog.dismiss());
        bar.getChildAt(2).setOnClickListener(v -> {
            onSubmit();
            dialog.dismiss();
        });
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        addWheels(row);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(row);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(animationStyle);
        dialog.show();
    }

    /** Adds a wheel of values, width wide, with values[selected] picked and label after it unless null. */
    protected NumberPicker addWheel(LinearLayout row, List<String> values, int selected, String label, int width) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values, selected);
        wheel.setWrapSelectorWheel(!cycleDisable);
        // Below API 29 textColor and textSize are dropped for the wheels in this stub, unlike
        // AndroidPicker, whose own wheel view uses them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (label != null) {
            row.addView(text(View.NO_ID, label, labelTextColor, textSize));
        }
        return wheel;
    }

    protected static void setValues(NumberPicker wheel, List<String> values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.size() - 1);
        wheel.setDisplayedValues(values.toArray(new String[0]));
        wheel.setValue(selected);
    }

    private TextView text(int id, String text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
