/*
 * Reports whether there is an active network and it is connected; a missing ConnectivityManager or
 * no active network both give false.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态 */
public class NetStateTools {
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
