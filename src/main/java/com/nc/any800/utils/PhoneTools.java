/*
 * Gives a device identifier: the telephony device ID when it can be read, else the ANDROID_ID
 * setting, else the literal "unknown".
 */
package com.nc.any800.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/** 设备标识 */
public class PhoneTools {

    public static String getIMEIDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        return TextUtils.isEmpty(id) ? getUniqueID(context) : id;
    }

    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }
}
