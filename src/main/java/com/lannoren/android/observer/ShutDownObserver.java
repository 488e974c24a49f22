/*
 * Broadcast receiver that registers itself for the system shutdown action through the context
 * given at construction. startObserver and stopObserver may be called repeatedly, because the
 * isRegisted flag makes a second start or stop do nothing. The flag changes only after the Android
 * call succeeds, so a failed register leaves it false and a failed unregister leaves it true.
 */
package com.lannoren.android.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class ShutDownObserver extends BroadcastReceiver {

    private boolean isNetworkAvailable;
    private Context mContext;
    private boolean isRegisted;
    private IShutDownListener mListener;

    public void startObserver() {
        if (!isRegisted) {
            try {
                mContext.registerReceiver(this, new IntentFilter(
                        "android.intent.action.ACTION_SHUTDOWN"));
                isRegisted = true;
            } catch (Exception e) {
                isRegisted = false;
            }
        }
    }

    public void stopObserver() {
        if (isRegisted) {
            try {
                // Android throws IllegalArgumentException when asked to unregister a receiver that
                // is not registered, which the flag check above avoids.
                mContext.unregisterReceiver(this);
                isRegisted = false;
            } catch (Exception e) {
                isRegisted = true;
            }
        }
    }

    public interface IShutDownListener {
        public void shutDown();
    }

    public ShutDownObserver(Context context, IShutDownListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.isNetworkAvailable = false;
        this.isRegisted = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(),
                "android.intent.action.ACTION_SHUTDOWN")) {
        }
    }

}
