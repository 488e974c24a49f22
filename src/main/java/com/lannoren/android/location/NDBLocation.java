/*
 * Serializable holder for one location fix, filled field by field through setters. Latitude and
 * longtitude stay 0.0 until set, and the other fields stay null. toString lists address,
 * description, latitude and longtitude in that order, printing the address through
 * NDBAddress.toString or as "null".
 */
package com.lannoren.android.location;

import java.io.Serializable;

/**
 * 缓存的最近一次定位
 */
public class NDBLocation implements Serializable {
    private NDBAddress address;
    private String locationDescribe;
    private double latitude;
    private double longtitude;

    public NDBAddress getAddress() {
        return address;
    }

    public void setAddress(NDBAddress address) {
        this.address = address;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    @Override
    public String toString() {
        return "NDBLocation{" + address + ", " + locationDescribe + ", " + latitude + ", " + longtitude + "}";
    }
}
