/*
 * Copies province, city and district from a Baidu Address into a Serializable holder. The
 * constructor dereferences the address, so it must not be null. toString joins the three parts
 * with single spaces, printing "null" for any missing one.
 */
package com.lannoren.android.location;

import com.baidu.location.Address;

import java.io.Serializable;

/**
 * 可序列化的定位地址（省、市、区县）
 */
public class NDBAddress implements Serializable {
    private String province;
    private String city;
    private String district;

    public NDBAddress(Address address) {
        this.province = address.province;
        this.city = address.city;
        this.district = address.district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return province + " " + city + " " + district;
    }
}
