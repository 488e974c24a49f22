/*
 * Fetches the rebate-type list from RestApi and hands it to the view as a List. attach must be
 * called before getGoodsRebateList, since both callbacks dereference mView.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 提成类Presenter
 *
 */
public class GoodsRebatePresenter implements GoodsRebateContract.Presenter {

    private GoodsRebateContract.View mView;

    public void attach(GoodsRebateContract.View view) {
        this.mView = view;
    }

    /**
     * 获取商品提成类型列表
     */
    @Override
    public void getGoodsRebateList() {
        RestApi.get().getGoodsRebateList(new RequestCallback<DTOGoodsRebateItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOGoodsRebateItem[] dto) {
                // A null or empty array gives an empty list, so the view always receives a
                // non-null list.
                List<DTOGoodsRebateItem> data = new ArrayList<DTOGoodsRebateItem>();
                if (dto != null && dto.length > 0) {
                    for (DTOGoodsRebateItem item : dto) {
                        data.add(item);
                    }
                }
                mView.disposeGoodsRebateList(data);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onError(message);
            }
        });
    }
}
