package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.addresspicker.contract.OnLinkageSelectedListener;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the address picker's LinkageWheelLayout: province, city and county wheels, where
 * turning one fills the wheels after it, and each change is told to the listener.
 */
public class LinkageWheelLayout extends LinearLayout {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private OnLinkageSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheelView = add(context);
        secondWheelView = add(context);
        thirdWheelView = add(context);
        firstWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
                selected();
            }
        });
        secondWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
                selected();
            }
        });
        thirdWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected();
            }
        });
    }

    private WheelView add(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Unlike the library's LinkageWheelLayout, which is given a linkage provider, this stub takes
     * the province list itself. It fills the city and county wheels from each entity's own lists.
     */
    public void setData(List<ProvinceEntity> provinces) {
        firstWheelView.setData(provinces);
        fillCities();
    }

    /** Turns the wheels to the named province, city and county, where they are found. */
    public void setDefaultValue(String province, String city, String county) {
        firstWheelView.setDefaultValue(province);
        fillCities();
        secondWheelView.setDefaultValue(city);
        fillCounties();
        thirdWheelView.setDefaultValue(county);
    }

    private void fillCities() {
        ProvinceEntity province = (ProvinceEntity) firstWheelView.getCurrentItem();
        secondWheelView.setData(province != null ? province.getCityList() : new ArrayList<CityEntity>());
        fillCounties();
    }

    private void fillCounties() {
        CityEntity city = (CityEntity) secondWheelView.getCurrentItem();
        thirdWheelView.setData(city != null ? city.getCountyList() : new ArrayList<>());
    }

    private void selected() {
        if (listener != null) {
            listener.onLinkageSelected(firstWheelView.getCurrentItem(), secondWheelView.getCurrentItem(),
                    thirdWheelView.getCurrentItem());
        }
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }
}
