// Stand-in for Huawei Mobile Services (com.huawei.hms.api.HuaweiApiClient): a client of the local push stand-in;
// connect answers onConnected on the main thread, disconnect ends the connection.
package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final HuaweiApiClient client;

        public Builder(Context context) { client = new HuaweiApiClient(context); }

        public Builder addApi(Api<?> api) {
            client.apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            client.callbacks = c;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            client.failedListener = l;
            return this;
        }

        public HuaweiApiClient build() { return client; }
    }

    private final Context context;
    private final List<Api<?>> apis = new ArrayList<>();
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private volatile boolean connected;

    private HuaweiApiClient(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public Context getContext() { return context; }

    /**
     * Nothing is reached here: it succeeds whenever an Api was added and fails with
     * SERVICE_MISSING only when none was, whereas the real client connects to HMS Core.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) return;
                if (apis.isEmpty()) {
                    if (failedListener != null) failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                    return;
                }
                connected = true;
                if (callbacks != null) callbacks.onConnected();
            }
        });
    }

    public void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }
}
