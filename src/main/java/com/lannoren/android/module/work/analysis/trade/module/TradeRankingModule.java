/*
 * Fetches pages of the trade-amount ranking through TradeApi and keeps the next page number
 * between calls. Any call that is not load-more restarts at page 1. A non-empty result advances
 * the page and passes the total as the callback tag, while a null or empty result keeps the page
 * and passes a null tag.
 */
package com.lannoren.android.module.work.analysis.trade.module;

import com.lannoren.android.module.work.analysis.model.TradeMemberBean;
import com.lannoren.android.module.work.analysis.model.TradeMemberResultBean;
import com.lannoren.android.module.work.analysis.trade.rest.TradeApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

public class TradeRankingModule {
    private final int mPageSize;
    private int mPageNum4Ranking;

    public TradeRankingModule() {
        // Default page size, used when a caller passes 0 as pageSize.
        mPageSize = 10;
        mPageNum4Ranking = 1;
    }

    public void fetchRankingData(boolean isLoadMore, boolean isVip, int pageSize, String storeId,
                                 String queryDate, final RequestCallback<List<TradeMemberBean>> callback) {
        if (!isLoadMore) {
            mPageNum4Ranking = 1;
        }
        // VIP is sent as 1 or 0. A pageSize of 0 falls back to mPageSize, so fetchTradeTopThree's
        // 3 overrides the default of 10.
        TradeApi.get().tradeAnalyseTradeAmountRanking(isVip ? 1 : 0, mPageNum4Ranking,
                pageSize == 0 ? mPageSize : pageSize, storeId, queryDate, new RequestCallback<TradeMemberResultBean>() {
                    @Override
                    public void onSuccess(Object tag, TradeMemberResultBean dto) {
                        if (dto != null && CollectionUtil.isValidate(dto.getResult())) {
                            // The page advances only after a non-empty page, so an empty reply
                            // leaves the next load-more on the same page.
                            mPageNum4Ranking++;
                            callback.onSuccess(dto.getTotal(), dto.getResult());
                        } else {
                            callback.onSuccess(null, dto == null ? null : dto.getResult());
                        }
                    }

                    // Nothing is forwarded here, so on a failed request the caller's callback
                    // receives no call at all.
                    @Override
                    public void onResponseError(int errorCode, String message) {
                    }
                });
    }
}
