// Stand-in for Huawei Mobile Services (support.api.client.PendingResult): a result handed to its callback on the main thread.
package com.huawei.hms.support.api.client;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { callback.onResult(result); }
        });
    }
}
