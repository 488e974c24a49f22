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
                // A null body reaches neither onSuccess nor onResponseError of the caller. The
                // caller only ever gets a non-null bean.
                if (dto != null) {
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
