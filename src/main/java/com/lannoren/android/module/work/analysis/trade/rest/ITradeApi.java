package com.lannoren.android.module.work.analysis.trade.rest;

import com.lannoren.android.module.work.analysis.model.TradeAnalysisBean;
import com.lannoren.android.module.work.analysis.model.TradeMemberResultBean;
import com.lannoren.android.net.RequestCallback;

/**
 * Results reach the caller only through the callback; neither method returns anything.
 */
public interface ITradeApi {

    /**
     * 交易分析(统计数据)
     * @param storeId
     * @param queryDate
     * @param callback
     */
    void tradeAnalyseSumInfo(String storeId, String queryDate, RequestCallback<TradeAnalysisBean> callback);

    /**
     *
     * 交易排名
     * @param isVip                                  0: 客户消费金额排名 1:会员消费次数排名
     * @param pageNo                                分页的页码
     * @param pageSize                              分页大小
     * @param callback
     */
    void tradeAnalyseTradeAmountRanking(int isVip, int pageNo, int pageSize, String storeId, String queryDate, RequestCallback<TradeMemberResultBean> callback);
}
