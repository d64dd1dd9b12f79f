package com.example.addresspicker;

import android.app.Activity;
import android.view.View;

import com.example.addresspicker.contract.OnOptionPickedListener;
import com.example.addresspicker.dialog.ModalDialog;
import com.example.addresspicker.widget.OptionWheelLayout;
import com.example.addresspicker.widget.WheelView;

import java.util.Arrays;

/** Stand-in for the address picker's SexPicker: a dialog with a 男 / 女 wheel; OK hands the pick to the listener. */
public class SexPicker extends ModalDialog {
    private final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener listener;

    public SexPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        wheelLayout.getWheelView().setData(Arrays.asList("男", "女"));
    }

    /** With cycling off, the wheel stops at its first and last items. */
    public void setCycleDisable(boolean disable) {
        wheelLayout.getWheelView().setWrapSelectorWheel(!disable);
    }

    public void setDefaultValue(Object value) {
        wheelLayout.getWheelView().setDefaultValue(value);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    @Override
    protected View createBodyView() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            WheelView wheel = getWheelView();
            listener.onOptionPicked(wheel.getCurrentPosition(), wheel.getCurrentItem());
        }
    }
}
