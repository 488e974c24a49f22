// Stand-in for the Baidu location SDK (com.baidu.location.Address): the administrative address of a fix.
package com.baidu.location;

public final class Address {
    public final String province, city, district, address;

    public Address(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
