package com.example.addresspicker.contract;

/** Stand-in for the address picker's OnOptionSelectedListener: told each time the wheel settles. */
public interface OnOptionSelectedListener {

    void onOptionSelected(int position, Object item);
}
