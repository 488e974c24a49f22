/*
 * Callbacks through which the presenter hands goods lists to the screen for display.
 */
package com.lannoren.android.module.work.goods.goodPrint.view;

import com.nc.any800.model.GoodsInfo;

import java.util.List;

public interface IView {
    void setPrintGoods(List<GoodsInfo> goodsInfos);

    void setAllGoods(List<GoodsInfo> goodsInfos);

}
