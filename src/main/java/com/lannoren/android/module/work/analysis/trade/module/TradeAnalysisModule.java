/*
 * Wraps the trade summary request from TradeApi and relays its result to the caller's callback. An
 * empty (null) success body becomes an error with code -1, and server errors pass through
 * unchanged.
 */
package com.lannoren.android.module.work.analysis.trade.module;

import com.lannoren.android.module.work.analysis.model.TradeAnalysisBean;
import com.lannoren.android.module.work.analysis.trade.rest.TradeApi;
import com.lannoren.android.net.RequestCallback;

public class TradeAnalysisModule {

    public TradeAnalysisModule() {
    }

    public void fetchTradeData(String storeId, String queryDate, RequestCallback<TradeAnalysisBean> callback) {
        TradeApi.get().tradeAnalyseSumInfo(storeId, queryDate, new RequestCallback<TradeAnalysisBean>() {
            @Override
            public void onSuccess(Object tag, TradeAnalysisBean dto) {
                // A null body is reported through onResponseError of the caller. The
                // caller only ever gets a non-null bean in onSuccess.
                if (dto != null) {
                    callback.onSuccess(tag, dto);
                } else {
                    callback.onResponseError(-1, "暂无数据");
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // The original error code and message reach the caller, so the presenter's toast
                // shows the server's text.
                callback.onResponseError(errorCode, message);
            }
        });
    }
}
