package com.example.addresspicker.entity;

/** Stand-in for the address picker's CountyEntity: a county (district). */
public class CountyEntity extends AddressEntity {
}
