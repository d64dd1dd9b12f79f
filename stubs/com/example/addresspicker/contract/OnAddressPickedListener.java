package com.example.addresspicker.contract;

import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;

/** Stand-in for the address picker's OnAddressPickedListener: told the region confirmed with OK. */
public interface OnAddressPickedListener {

    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
