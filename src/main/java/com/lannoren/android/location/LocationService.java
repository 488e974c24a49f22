/*
 * Thin wrapper over one Baidu LocationClient. Callers register a listener, apply an option, then
 * call start. start and stop do nothing when the client is already in that state, and null
 * listeners and options are ignored.
 */
package com.lannoren.android.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务（百度定位客户端）
 */
public class LocationService {
    private final LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 需要地址信息与位置描述，单次定位
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        return option;
    }

    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            // The client is stopped before the new option is set and is not restarted here, so
            // callers must call start() again afterwards.
            if (mClient.isStarted()) {
                mClient.stop();
            }
            mClient.setLocOption(option);
        }
    }

    public void start() {
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    public void stop() {
        if (mClient.isStarted()) {
            mClient.stop();
        }
    }
}
