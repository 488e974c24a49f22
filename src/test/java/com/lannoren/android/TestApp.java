package com.lannoren.android;

import com.lannoren.android.core.App;
import com.lannoren.android.module.devtool.DevConfigActivity;

import devserver.StubServer;

/**
 * The app's own Application, started by Robolectric after the developer screen's server switch has been set to
 * the server stand-in on this machine (one per test JVM).
 */
public class TestApp extends App {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start(0);
        }
        DevConfigActivity.switchServer(this, "127.0.0.1:" + server.port());
        super.onCreate();
    }
}
