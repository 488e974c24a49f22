/*
 * Sends goods-analysis requests through the shared BaseClientApi request path. Each method names a
 * server endpoint, builds a typed GsonRequest with obtainDefaultRequest, attaches the caller's
 * callback and passes it to submitRequest. Results reach the caller only through that callback.
 */
package com.lannoren.android.module.work.analysis.goods.rest;

import com.lannoren.android.module.work.analysis.goods.ExpiredGoodsResult;
import com.lannoren.android.module.work.analysis.model.GoodsAnalysisBean;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class GoodsApi extends BaseClientApi  implements IgoodsApi{

    /**
     * Created on the first get() call and returned unchanged by every later call.
     */
    private static GoodsApi instance;

    public static GoodsApi get(){
        if(instance == null) {
            instance = new GoodsApi();
        }
        return instance;
    }
    @Override
    public void goodsAnalyseSumInfo(String storeId, String queryDate, RequestCallback<GoodsAnalysisBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        mParams.put("queryDate", queryDate);
        String mServerName = "server_goodsAnalyse_sumInfo";
        GsonRequest<GoodsAnalysisBean> mRequest = obtainDefaultRequest(mServerName, mParams, GoodsAnalysisBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 拉取库内快过期商品数据
     */
    public void queryGoodsWillExpire(Map<String,Object> params, RequestCallback<ExpiredGoodsResult> callback) {
        // Unlike goodsAnalyseSumInfo, this method takes a parameter map the caller has already
        // built and passes it on as given.
        String serverName = "server_goodsAnalyse_validityPeriodGoods";
        GsonRequest<ExpiredGoodsResult> mRequest = obtainDefaultRequest(serverName, params, ExpiredGoodsResult.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

}
