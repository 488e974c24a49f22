// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    /**
     * Mode and coordinate type are only stored here; this stub's LocationClient reads neither.
     */
    private LocationMode mode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress, needDescribe, openGps;

    public void setLocationMode(LocationMode m) { mode = m; }

    public LocationMode getLocationMode() { return mode; }

    public void setCoorType(String type) { coorType = type; }

    public String getCoorType() { return coorType; }

    /** Milliseconds between fixes; below 1000 the client locates once per start. */
    public void setScanSpan(int ms) { scanSpan = ms; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean b) { needAddress = b; }

    public boolean isNeedAddress() { return needAddress; }

    public void setIsNeedLocationDescribe(boolean b) { needDescribe = b; }

    public boolean isNeedLocationDescribe() { return needDescribe; }

    public void setOpenGps(boolean b) { openGps = b; }

    public boolean isOpenGps() { return openGps; }
}
