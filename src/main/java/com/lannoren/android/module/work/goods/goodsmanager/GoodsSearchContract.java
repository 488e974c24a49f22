/*
 * Pairs the goods-search screen with its presenter. A query is a keyword and a page number, and
 * the answer comes back through disposeGoodsList or fetchError with that same page number.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface GoodsSearchContract {

    interface View extends BaseView<Presenter> {
        void disposeGoodsList(int pageNumber, DTOCategoryItemWrapper wrapper);

        void fetchError(int pageNumber, String message);
    }


    interface Presenter extends BasePresenter {
        void fetchGoods(String key, int pageNumber);
    }
}
