// Stand-in for Android-PickerView's wheel item: the text an option picker shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
