// Stand-in for Android-PickerView 4.x: picks one of a list of items (shown by IPickerViewData text, else
// toString()).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> optionsItems;
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        this.optionsItems = optionsItems;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            T item = optionsItems.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel = addWheel(row, names, 0, null);
    }

    @Override
    protected void returnData(View submit) {
        // Positions two and three are always 0 here, as only one level is shown;
        // Android-PickerView reports each linked level.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
    }
}
