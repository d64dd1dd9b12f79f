package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the address picker's WheelView: a wheel (the framework NumberPicker) over a list of items. */
public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setData(data);
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] names = new String[Math.max(1, data.size())];
        names[0] = "";
        for (int i = 0; i < data.size(); i++) {
            names[i] = formatItem(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
    }

    /** Turns to the item equal to value, or whose text is value's text. */
    public void setDefaultValue(Object value) {
        for (int i = 0; value != null && i < data.size(); i++) {
            if (value.equals(data.get(i)) || value.toString().equals(formatItem(i))) {
                setValue(i);
                return;
            }
        }
    }

    /** The text shown for the item at position. */
    public String formatItem(int position) {
        Object item = data.get(position);
        return item == null ? "" : item.toString();
    }

    public int getCurrentPosition() {
        return getValue();
    }

    /** The item under the wheel's pointer, or null when the wheel is empty. */
    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }
}
