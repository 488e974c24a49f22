/*
 * Requests the summary figures for an employee and date from ReconciliationApi, relays a non-null
 * summary to the caller, and forwards server errors unchanged.
 */
package com.lannoren.android.module.work.analysis.reconciliation.module;

import com.lannoren.android.module.work.analysis.model.ReconciliationSumInfo;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;

public class ReconciliationModule {
    public void getBaseInfo(String empNo, String date, final RequestCallback<ReconciliationSumInfo> callback) {
        ReconciliationApi.get().checkAccountSumInfo(empNo, date, new RequestCallback<ReconciliationSumInfo>() {
            @Override
            public void onSuccess(Object tag, ReconciliationSumInfo dto) {
                // A null dto is dropped, so the caller's onSuccess only ever sees a non-null
                // summary and hears nothing otherwise.
                if (null != dto) {
                    // The tag is passed through as received. The paged modules put the total there
                    // instead.
                    callback.onSuccess(tag, dto);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                callback.onResponseError(errorCode, message);
            }
        });
    }
}
