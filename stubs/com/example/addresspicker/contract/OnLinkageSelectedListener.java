package com.example.addresspicker.contract;

/** Stand-in for the address picker's OnLinkageSelectedListener: told each time a wheel settles. */
public interface OnLinkageSelectedListener {

    void onLinkageSelected(Object first, Object second, Object third);
}
