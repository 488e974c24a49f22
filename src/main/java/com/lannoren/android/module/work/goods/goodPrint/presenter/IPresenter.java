/*
 * Contract between the goods-print screen and its module: the get methods start work from an id
 * string, the set methods carry results or errors back, and getContext supplies a Context for user
 * feedback.
 */
package com.lannoren.android.module.work.goods.goodPrint.presenter;

import android.content.Context;

import com.lannoren.android.module.work.goods.goodPrint.module.IModule;
import com.lannoren.android.module.work.goods.goodPrint.view.IView;
import com.nc.any800.model.GoodsInfo;

import java.util.List;

public interface IPresenter {
    void getPrintGoods(String ids);

    void getAllGoods(String ids);

    void setModule(IModule module);

    void setIView(IView iView);

    String setError(String errorMassage);

    Context getContext();

    void setAllGoods(List<GoodsInfo> goodsInfos);

    void setPrintGoods(List<GoodsInfo> goodsInfos);

}
