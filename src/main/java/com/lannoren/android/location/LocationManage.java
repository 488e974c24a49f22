/*
 * Resolves the area id the app uses from a cached device location, falling back to a configured id
 * and then a hard-coded one, and drives a location service whose results are stored through
 * updateLocationCache. Location results are kept in GlobalPreference under "ndblocation", which
 * the getters read back. The service instance is static and shared: it is created when the class
 * loads and replaced on every stop. Toasts appear only when a Context is passed to
 * getCurrentLocationAreaId.
 */
package com.lannoren.android.location;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.repository.inner.CityServiceImpl;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;

public class LocationManage {


    private static LocationService locationService = new LocationService(NDBApplication.getApplication());

    /**
     * A saved lastAreaId takes priority; otherwise the location-derived id is used, and the
     * argument only when that too fails TextUtil.isValidate.
     */
    public static String getCurrentUserAreaId(String areaId) {

        String lastAreaId = GlobalPreference.getInstance().getString(
                "lastAreaId");

        if (!TextUtil.isValidate(lastAreaId)) {

            String location = getCurrentLocationAreaId(null);
            if (TextUtil.isValidate(location)) {

                lastAreaId = location;

            } else {
                lastAreaId = areaId;
            }

        }
        return lastAreaId;
    }

    /**
     * Unlike getCurrentUserAreaId, ignores any saved lastAreaId and uses the location-derived id
     * first.
     */
    public static String getCurrentStoreAreaId(String areaId) {

        String location = getCurrentLocationAreaId(null);
        if (!TextUtil.isValidate(location)) {
            location = areaId;
        }
        return location;
    }

    /**
     * Keeps a valid argument; otherwise substitutes the location-derived id, so passing null or an
     * empty string still yields an id.
     */
    public static String setDefaultAreaId(String areaId) {
        if (!TextUtil.isValidate(areaId)) {
            areaId = getCurrentLocationAreaId(null);
        }
        return areaId;
    }

    public static void bindTargetAreaTownView(String userAreaId,
                                              TextView mAreaEdit, TextView mTownEdit) {
        // Both lookups take the same area id and yield display text, not ids; null views are
        // skipped.
        String areaId = CityServiceImpl.fetchCombinedDisctrictAddress(userAreaId);
        String townId = CityServiceImpl.fetchCombinedVillageAddress(userAreaId);
        if (mAreaEdit != null) {
            mAreaEdit.setText(areaId);
        }

        if (mTownEdit != null) {
            mTownEdit.setText(townId);
        }
    }

    /**
     * Order of choice: the id found by matching the cached district name, then the configured area
     * id, then a fixed fallback, so the result is never empty. Passing null suppresses the toasts,
     * as every call inside this class does.
     */
    public static String getCurrentLocationAreaId(Context context) {
        NDBLocation ndbLocation = (NDBLocation) GlobalPreference.getInstance().getObject("ndblocation");
        String temperLocationAreaId = NDBApplication.getApplication().getApplicationConfig().getAreaId();
        if (ndbLocation != null) {
            String contactareaid = CityServiceImpl.queryIdByName(ndbLocation.getAddress().getDistrict());
            if (!TextUtils.isEmpty(contactareaid)) {
                if (context != null) ToastUtil.showToast(context, "定位成功");
                temperLocationAreaId = contactareaid;
            } else {
                if (!TextUtils.isEmpty(temperLocationAreaId)) {
                    if (context != null)
                        ToastUtil.showToast(context, "定位失败,默认门店地址");
                } else {
                    temperLocationAreaId = "11010101";
                }
            }

        } else if (TextUtils.isEmpty(temperLocationAreaId)) {
            temperLocationAreaId = "11010101";
        }

        return temperLocationAreaId;
    }

    public static String getLatitude() {
        NDBLocation ndbLocation = getNDBLocation();
        // Returns null when no location has been cached yet.
        return ndbLocation != null ? String.valueOf(ndbLocation.getLatitude()) : null;
    }

    public static String getLongitude() {
        NDBLocation ndbLocation = getNDBLocation();
        return ndbLocation != null ? String.valueOf(ndbLocation.getLongtitude()) : null;
    }

    private static NDBLocation getNDBLocation() {
        return (NDBLocation) GlobalPreference.getInstance().getObject("ndblocation");
    }

    public static void startLocationService() {
        startLocationService(null);
    }

    public static void startLocationService(LocationCallback callback) {
        // Each call creates and registers its own listener; the callback may be null.
        LocationListener listener = new LocationListener();
        listener.setCallback(callback);
        locationService.registerListener(listener);
        locationService.setLocationOption(locationService
                .getDefaultLocationClientOption());
        locationService.start();
    }

    public static void stopLocationService(BDLocationListener listener) {
        locationService.unregisterListener(listener);
        locationService.stop();
        // A fresh service replaces the stopped one, so the next start begins on a new instance.
        locationService = new LocationService(NDBApplication.getApplication());
    }

    public static void updateLocationCache(BDLocation location) {
        Address address = location.getAddress();
        // The cache is written only when province, city and district are all valid, so a partial
        // address leaves the previously cached location in place.
        if (TextUtil.isValidate(address.province) && TextUtil.isValidate(address.city) && TextUtil.isValidate(address.district)) {
            NDBAddress ndbAddress = new NDBAddress(address);
            NDBLocation ndbLocation = new NDBLocation();
            ndbLocation.setAddress(ndbAddress);
            ndbLocation.setLocationDescribe(location.getLocationDescribe());
            ndbLocation.setLatitude(location.getLatitude());
            ndbLocation.setLongtitude(location.getLongitude());
            GlobalPreference.getInstance().saveObject("ndblocation", ndbLocation);

            Trace.e("location>>" + ndbLocation);

        }
    }

    public interface LocationCallback {

        void onReceivedLocation(BDLocation location);
    }
}
