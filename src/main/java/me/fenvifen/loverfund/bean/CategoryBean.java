package me.fenvifen.loverfund.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One entry of a picker: the type sent to the server and the text shown.
 */
public class CategoryBean implements IPickerViewData {
    private final int type;
    private final String name;

    public CategoryBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
