/*
 * Contract for fetching a store's goods summary for a date, with the answer delivered later
 * through the callback.
 */
package com.lannoren.android.module.work.analysis.goods.rest;

import com.lannoren.android.module.work.analysis.model.GoodsAnalysisBean;
import com.lannoren.android.net.RequestCallback;

public interface IgoodsApi {
     void goodsAnalyseSumInfo(String storeId , String queryDate , RequestCallback<GoodsAnalysisBean> callback);

}
