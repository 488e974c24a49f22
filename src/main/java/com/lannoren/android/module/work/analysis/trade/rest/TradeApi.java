/*
 * Builds and submits the two trade-analysis network requests. Each method puts its query values
 * into a parameter map, asks the inherited obtainDefaultRequest for a Gson request keyed by a
 * server name and response class, attaches the caller's callback and hands the request to
 * submitRequest. A lazily created shared instance is returned by get().
 */
package com.lannoren.android.module.work.analysis.trade.rest;

import com.lannoren.android.module.work.analysis.model.TradeAnalysisBean;
import com.lannoren.android.module.work.analysis.model.TradeMemberResultBean;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class TradeApi extends BaseClientApi implements ITradeApi {

    private static TradeApi instance;

    @Override
    public void tradeAnalyseSumInfo(String storeId, String queryDate, RequestCallback<TradeAnalysisBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        final String mServerName = "server_tradeAnalyse_sumInfo";
        GsonRequest<TradeAnalysisBean> mRequest = obtainDefaultRequest(mServerName, mParams, TradeAnalysisBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void tradeAnalyseTradeAmountRanking(int isVip, int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<TradeMemberResultBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("vip", 0);
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);
        String mServerName = "server_tradeAnalyse_tradeAmountRanking";
        // Only isVip equal to 1 selects the count-ranking endpoint; 0 or any other value keeps the
        // amount ranking, and the parameter map is the same in both cases.
        if (isVip == 1) {
            mServerName = "server_tradeAnalyse_tradeNumRanking";
        }
        GsonRequest<TradeMemberResultBean> mRequest = obtainDefaultRequest(mServerName, mParams, TradeMemberResultBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TradeApi get() {
        if (instance == null) {
            instance = new TradeApi();
        }
        return instance;
    }
}
