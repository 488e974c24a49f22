/*
 * Pairs the stock-search screen with its presenter. A query carries the sort order, key, page
 * number and page size. Results or errors come back with that same page number.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface StockSearchContract {

    interface View extends BaseView<Presenter> {
        void disposeGoodsList(DTOStockSearchWrapper wrapper, int pageNo);

        void onError(String message, int pageNo);
    }


    interface Presenter extends BasePresenter {
        void queryGoodsStock(String order, String searchKey, int pageNo, int pageSize);
    }
}
