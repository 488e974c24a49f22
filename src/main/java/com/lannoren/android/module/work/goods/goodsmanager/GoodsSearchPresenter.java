/*
 * Sends a keyword search for one page of goods through RestApi and forwards the result or the
 * error to the view, tagged with the requested page.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

public class GoodsSearchPresenter extends BaseHnPresenter<GoodsSearchContract.View> implements GoodsSearchContract.Presenter {


    public GoodsSearchPresenter(GoodsSearchContract.View view) {
        super(view);
    }

    @Override
    public void fetchGoods(String key, final int pageNumber) {
        RestApi.get().fetchGoods(key, pageNumber, new RequestCallback<DTOCategoryItemWrapper>() {
            @Override
            public void onSuccess(Object tag, DTOCategoryItemWrapper dto) {
                // pageNumber is final so that the callback can capture it. A null dto is passed on
                // unchanged and handled by the view.
                mView.disposeGoodsList(pageNumber, dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.fetchError(pageNumber, message);
            }
        });
    }
}
