/*
 * Contract between the goods-selection screen and its presenter: the presenter loads categories
 * and goods and reports results back through the View methods.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;

/**
 * 商品返利
 */

public interface GoodsRebateCategoryContract {
    interface View {
        void showCategory(DTOCategory category);

        void showGoodsList(DTOChosenGoodsList list);

        void updateRebateSuccess(String r);

        void updateRebateFail(String message);
    }

    interface Presenter {
        void fetchTwoLevelCategory();

        /**
         * type is sent unchanged as a query parameter; the screen always passes 0.
         */
        void fetchGoodsByTwoLevelCategory(long categoryId, int type);
    }
}
