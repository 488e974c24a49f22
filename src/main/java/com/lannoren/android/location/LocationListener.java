/*
 * Baidu location listener that drops null fixes and caches only fixes carrying an address through
 * LocationManage.updateLocationCache. Every non-null fix, with or without an address, then goes to
 * the callback if one is set.
 */
package com.lannoren.android.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 收到定位后更新定位缓存，再通知回调
 */
public class LocationListener implements BDLocationListener {
    private LocationManage.LocationCallback mCallback;

    public void setCallback(LocationManage.LocationCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (location.getAddress() != null) {
            LocationManage.updateLocationCache(location);
        }
        if (mCallback != null) {
            mCallback.onReceivedLocation(location);
        }
    }
}
