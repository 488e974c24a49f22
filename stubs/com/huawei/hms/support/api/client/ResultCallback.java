// Stand-in for Huawei Mobile Services (support.api.client.ResultCallback): receives the result of a PendingResult.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
