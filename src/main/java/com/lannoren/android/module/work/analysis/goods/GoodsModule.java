/*
 * Calls the goods summary endpoint for a store and month, and relays the outcome to the caller's
 * callback. Errors always pass through; a success passes through only when the result is not null.
 */
package com.lannoren.android.module.work.analysis.goods;

import com.lannoren.android.module.work.analysis.goods.rest.GoodsApi;
import com.lannoren.android.module.work.analysis.model.GoodsAnalysisBean;
import com.lannoren.android.net.RequestCallback;

public class GoodsModule {
    public void fetchGoodsData(String storeId, String queryDate, final RequestCallback<GoodsAnalysisBean> callback) {
        GoodsApi.get().goodsAnalyseSumInfo(storeId, queryDate, new RequestCallback<GoodsAnalysisBean>() {
            @Override public void onSuccess(Object tag, GoodsAnalysisBean dto) {
                // A null result reaches neither callback method, so the caller hears nothing for
                // that request.
                if (dto != null) {
                    callback.onSuccess(tag, dto);
                }
            }

            @Override public void onResponseError(int errorCode, String message) {
                callback.onResponseError(errorCode, message);
            }
        });
    }
}
