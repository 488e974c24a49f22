// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one fix: type, coordinates, address, description.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61, TypeCriteriaException = 62, TypeNetWorkLocation = 161, TypeServerError = 167;
    private int locType = TypeCriteriaException;
    private double latitude, longitude;
    private Address address = new Address(null, null, null, null);
    private String locationDescribe;

    public int getLocType() { return locType; }

    public void setLocType(int type) { locType = type; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double v) { latitude = v; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double v) { longitude = v; }

    public Address getAddress() { return address; }

    public void setAddr(Address a) { address = a != null ? a : new Address(null, null, null, null); }

    public String getProvince() { return address.province; }

    public String getCity() { return address.city; }

    public String getDistrict() { return address.district; }

    public String getAddrStr() { return address.address; }

    public String getLocationDescribe() { return locationDescribe; }

    public void setLocationDescribe(String s) { locationDescribe = s; }
}
