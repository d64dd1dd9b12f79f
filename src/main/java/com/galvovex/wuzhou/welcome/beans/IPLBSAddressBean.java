package com.galvovex.wuzhou.welcome.beans;

import java.io.Serializable;

/**
 * IPLBSAddressBean, as the server's JSON sends it.
 */
public class IPLBSAddressBean implements Serializable {
    private String district;
    private String city;

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }
}
