package com.example.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the address picker's ProvinceEntity: a province and its cities. */
public class ProvinceEntity extends AddressEntity {
    private List<CityEntity> cityList = new ArrayList<>();

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
