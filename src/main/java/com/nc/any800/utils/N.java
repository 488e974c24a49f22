/*
 * Reports connectivity from the active network. getNetworkState returns that network's state, or
 * null when there is none, and isNetConnected turns this into true only for CONNECTED.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.lannoren.android.utilities.Trace;

/**
 * 网络状态
 * 
 */
   
     
    public  class N {
  public static State getNetworkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so callers of this method must
		// handle a null state.
		if (networkinfo == null) {
			return null;
		} else {
			return networkinfo.getState();
		}
	}
  
	public static Boolean isNetConnected(Context context) {
		State state = getNetworkState(context);
        Trace.d("isNetConnected");
		// A null state, meaning no active network, falls through to false.
		if (state != null && state == State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}
}
