/*
 * Queries one page of goods stock through RestApi and passes the wrapper or the error message back
 * to the view with the page number it asked for.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

public class StockSearchPresenter extends BaseHnPresenter<StockSearchContract.View> implements StockSearchContract.Presenter {

    public StockSearchPresenter(StockSearchContract.View view) {
        super(view);
    }

    @Override
    public void queryGoodsStock(String order, String searchKey, final int pageNo, int pageSize) {
        RestApi.get().queryGoodsStock(order, searchKey, pageNo, pageSize, new RequestCallback<DTOStockSearchWrapper>() {
            @Override
            public void onSuccess(Object tag, DTOStockSearchWrapper dto) {
                // pageNo is final so the anonymous callback can capture it. pageSize goes only
                // into the request, and a null dto reaches the view unchanged.
                mView.disposeGoodsList(dto, pageNo);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onError(message, pageNo);
            }
        });
    }
}
