// Stand-in for AndroidPicker's LinkagePicker: two or three linked wheels whose items come from a DataProvider; the
// second (and third) wheel follows the item picked before it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private NumberPicker thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    /** Widths of the three columns in px or a LayoutParams size; 0 hides a column. */
    protected int[] getColumnWidths(boolean onlyTwoColumn) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new int[]{wrap, wrap, onlyTwoColumn ? 0 : wrap};
    }

    @Override
    protected void addWheels(LinearLayout row) {
        int[] widths = getColumnWidths(provider.isOnlyTwo());
        firstWheel = addWheel(row, provider.provideFirstData(), 0, null, widths[0]);
        secondWheel = addWheel(row, provider.provideSecondData(0), 0, null, widths[1]);
        thirdWheel = provider.isOnlyTwo() ? null : addWheel(row, provider.provideThirdData(0, 0), 0, null, widths[2]);
        firstWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            setValues(secondWheel, provider.provideSecondData(newValue), 0);
            updateThirdWheel();
        });
        secondWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> updateThirdWheel());
    }

    private void updateThirdWheel() {
        if (thirdWheel != null) {
            setValues(thirdWheel, provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()), 0);
        }
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }
}
