package com.lannoren.android;

import android.content.ComponentName;

import com.lannoren.android.core.App;
import com.lannoren.android.module.devtool.DevConfigActivity;

import com.nc.any800.service.NCService;

import devserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app's own Application, started by Robolectric after the developer screen's server switch has been set to
 * the server stand-in on this machine (one per test JVM), with the chat service bound as on a device.
 */
public class TestApp extends App {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start(0);
        }
        DevConfigActivity.switchServer(this, "127.0.0.1:" + server.port());
        // Robolectric hands a bound service no binder unless told: the chat service, as the device would bind it.
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, NCService.class),
                Robolectric.buildService(NCService.class).create().get().new NCBinder());
        super.onCreate();
    }
}
