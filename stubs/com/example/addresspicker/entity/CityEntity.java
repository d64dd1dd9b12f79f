package com.example.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the address picker's CityEntity: a city and its counties. */
public class CityEntity extends AddressEntity {
    private List<CountyEntity> countyList = new ArrayList<>();

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
