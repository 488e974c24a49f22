/*
 * Defines the view and presenter interfaces for the paged trade ranking: the presenter takes
 * refresh and load-more requests for a VIP filter and a date, and answers through the view.
 */
package com.lannoren.android.module.work.analysis.trade.contract;

import com.lannoren.android.module.work.analysis.model.TradeMemberBean;

import java.util.List;

public class TradeRankingContract {

    public interface IView {
        void showDatas(boolean isRefresh, List<TradeMemberBean> list);
        /**
         * Signals that there are no more pages; TradeRankingPresenter calls it when a page returns
         * fewer rows than its page size.
         */
        void loadFlish();
        void error();
    }

    public interface IPresenter {
        /**
         * 刷新
         * @param isVip
         */
        void refresh(int isVip, String queryDate);

        /**
         * 加载更多
         * @param isVip
         */
        void loadMore(int isVip, String queryDate);
    }
}
