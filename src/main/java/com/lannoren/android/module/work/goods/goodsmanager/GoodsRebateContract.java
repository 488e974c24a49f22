/*
 * Contract for the rebate tier list screen: the presenter loads the list, and the view receives
 * either the list or an error message.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import java.util.List;

/**
 * 商品返利
 */

public interface GoodsRebateContract {
    interface View {
        void disposeGoodsRebateList(List<DTOGoodsRebateItem> data);

        void onError(String message);
    }

    interface Presenter {
        void getGoodsRebateList();
    }
}
