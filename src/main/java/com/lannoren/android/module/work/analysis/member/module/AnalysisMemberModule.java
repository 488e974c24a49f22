package com.lannoren.android.module.work.analysis.member.module;

import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.MemberSummary;
import com.lannoren.android.net.RequestCallback;

public class AnalysisMemberModule {
    /**
     * Forwards the member summary request. A null summary is still passed to onSuccess as null,
     * so the callback always hears back.
     */
    public void memberAnalyseSumInfo(String storeId , String queryDate , final RequestCallback<MemberSummary> callback){
        MemberApi.get().memberAnalyseSumInfo(storeId, queryDate, new RequestCallback<MemberSummary>() {
            @Override
            public void onSuccess(Object tag, MemberSummary dto) {
                callback.onSuccess(tag, dto);

            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Error code and message pass through unchanged.
                callback.onResponseError(errorCode, message);
            }
        });
    }
}
