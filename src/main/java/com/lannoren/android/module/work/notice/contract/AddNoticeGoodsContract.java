/*
 * Declares the callbacks for picking goods to attach to a notice: the presenter fetches a store's
 * categories and the goods of one category, and the view receives each result.
 */
package com.lannoren.android.module.work.notice.contract;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;

/**
 * 添加导购的contract
 */

public interface AddNoticeGoodsContract {

    interface View {
        void showCategory(DTOCategory dto);

        void showCategoryDetail(DTOChosenGoodsList dto);
    }

    interface Presenter {
        void getCategory(String storeId);

        void getGoodsByCategory(String storeId, String category, int position);
    }
}
