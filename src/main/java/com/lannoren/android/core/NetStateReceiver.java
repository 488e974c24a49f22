/*
 * Broadcast receiver that, on each received intent, asks ConnectivityManager for the active
 * network and reports the result to one optional listener.
 */
package com.lannoren.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateReceiver extends BroadcastReceiver {

	private NetWorkChangeListener netWorkChangeListener;

	public static interface NetWorkChangeListener {

		void onNetWorkConnected();

		void onNetWorkConnectionLost();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener set, the broadcast is ignored.
		if (netWorkChangeListener != null) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
			// Only a missing active network counts as lost; any non-null NetworkInfo is reported
			// as connected, whatever its state.
			if (mNetworkInfo == null) {
				netWorkChangeListener.onNetWorkConnectionLost();
			} else {
				netWorkChangeListener.onNetWorkConnected();
			}
		}
	}

	public void setNetWorkChangeListener(
			NetWorkChangeListener netWorkChangeListener) {
		this.netWorkChangeListener = netWorkChangeListener;
	}

	public NetWorkChangeListener getNetWorkChangeListener() {
		return netWorkChangeListener;
	}
}
