/*
 * Fetches goods records for the ids held by the presenter and hands them back to it. getAllGoods
 * reads the id string from the presenter, so setPresenter must run first. It sends the ids through
 * RestApi.printGoods, then passes the returned array, as a list, to presenter.setAllGoods, or
 * passes the error text to presenter.setError.
 */
package com.lannoren.android.module.work.goods.goodPrint.module;

import com.lannoren.android.module.work.goods.goodPrint.presenter.GoodsPresenter;
import com.lannoren.android.module.work.goods.goodPrint.presenter.IPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.model.GoodsInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsModule implements IModule {
    IPresenter presenter;

    @Override
    public void setPresenter(IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getPrintGoods() {

    }

    @Override
    public void getAllGoods() {
        Map<String, Object> params = new HashMap();
        // The cast requires the presenter to be a GoodsPresenter; any other IPresenter throws
        // ClassCastException here.
        params.put("goodsIds", ((GoodsPresenter) presenter).getIds());
        RestApi.get().printGoods(params, new RequestCallback<GoodsInfo[]>() {
            @Override
            public void onResponseError(int statuCode, String res) {
                presenter.setError(res);
            }

            @Override
            public void onSuccess(Object object, GoodsInfo[] goods) {
                try {
                    List<GoodsInfo> inGoodsInfos = Arrays.asList(goods);
                    // An empty result is dropped, so the view gets no call and keeps whatever list
                    // it already had.
                    if (inGoodsInfos != null && inGoodsInfos.size() > 0) {
                        presenter.setAllGoods(inGoodsInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
