package com.example.addresspicker.contract;

/** Stand-in for the address picker's OnOptionPickedListener: told the option confirmed with OK. */
public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}
