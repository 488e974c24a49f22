/*
 * Implements the ranking presenter by paging TradeApi directly, with a page size of 10 and the
 * store id from the application config. refresh resets to page 1, and loadMore advances the page
 * before requesting. isRefresh, set by the latest call, tells the view whether to replace or
 * append rows, and decides whether a failed request steps the page back.
 */
package com.lannoren.android.module.work.analysis.trade.presenter;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.module.work.analysis.model.TradeMemberResultBean;
import com.lannoren.android.module.work.analysis.trade.contract.TradeRankingContract;
import com.lannoren.android.module.work.analysis.trade.rest.TradeApi;
import com.lannoren.android.net.RequestCallback;

public class TradeRankingPresenter implements TradeRankingContract.IPresenter{

    private TradeRankingContract.IView view;
    private final int mPageSize;
    private int mPageNum;
    /**
     * The callback reads isRefresh and mPageNum when the response arrives, not when the request
     * was sent.
     */
    private boolean isRefresh;

    public TradeRankingPresenter(TradeRankingContract.IView view) {
        mPageSize = 10;
        mPageNum = 1;
        isRefresh = true;
        this.view = view;
    }

    @Override
    public void refresh(int isVip,String queryDate) {
    	mPageNum = 1;
        isRefresh = true;
        getDataFromService(isVip, queryDate);
    }

    @Override
    public void loadMore(int isVip,String queryDate) {
    	// The page number is advanced before the request and stepped back if the request fails.
    	mPageNum++;
        isRefresh = false;
        getDataFromService(isVip, queryDate);
    }

    private void getDataFromService(int isVip, String queryDate) {
        String storeId = NDBApplication.getApplication().getApplicationConfig().getStoreId();
        TradeApi.get().tradeAnalyseTradeAmountRanking(isVip, mPageNum, mPageSize, storeId, queryDate, new RequestCallback<TradeMemberResultBean>() {
            @Override
            public void onSuccess( Object tag, TradeMemberResultBean dto ) {
                if( dto != null && dto.getResult() != null ) {
                    view.showDatas(isRefresh, dto.getResult());
                    // A page shorter than 10 rows, such as 7, is taken as the last one, so
                    // loadFlish follows showDatas.
                    if(dto.getResult().size() < mPageSize){
                        view.loadFlish();
                    }
                }else {
                    // A null body or result is reported as an error, but unlike onResponseError it
                    // does not step the page back.
                    view.error();
                }
            }

            @Override
            public void onResponseError( int errorCode, String message ) {
                // Only a failed load-more rolls back. For example, if page 3 fails, mPageNum
                // returns to 2 so the next loadMore retries page 3.
                if (!isRefresh && mPageNum > 1) {
                    mPageNum--;
                }
                view.error();
            }
        });
    }
}
