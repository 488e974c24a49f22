// Stand-in for Huawei Mobile Services (support.api.push.PushReceiver): a broadcast receiver that hands the push
// stand-in's broadcasts (token, message, notification event, push state) to the methods an app overrides.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN }

    static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";
    static final String EXTRA_TOKEN = "device_token", EXTRA_MSG = "msg_data", EXTRA_EVENT = "event_type", EXTRA_STATE = "push_state";

    /** Sends the broadcast to every PushReceiver the app declares. */
    static void deliver(Context context, String action, Bundle extras) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            if (receivers == null) return;
            for (ActivityInfo r : receivers) {
                Class<?> c;
                try {
                    c = Class.forName(r.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!PushReceiver.class.isAssignableFrom(c)) continue;
                // Unlike Huawei Mobile Services, whose push service sends these broadcasts, the
                // app sends them to itself here: one explicit intent for each declared receiver
                // class that extends PushReceiver.
                Intent i = new Intent(action).setComponent(new ComponentName(context.getPackageName(), r.name)).putExtras(extras);
                context.sendBroadcast(i);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray(EXTRA_MSG), extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.values()[extras.getInt(EXTRA_EVENT)], extras);
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_STATE));
        }
    }

    public void onToken(Context context, String token, Bundle extras) { }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) { return false; }

    public void onEvent(Context context, Event event, Bundle extras) { }

    public void onPushState(Context context, boolean pushState) { }
}
