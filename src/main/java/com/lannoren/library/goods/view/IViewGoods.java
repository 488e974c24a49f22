/*
 * Callbacks that GoodsPresenter reports through: showing and dismissing loading, save success or
 * failure, lookup results and errors, and nested interfaces for delete success and goods-name
 * search results.
 */
package com.lannoren.library.goods.view;

import com.lannoren.android.dto.CbdGoods;
import com.lannoren.library.goods.dto.CategoryItem;

import java.util.List;

public interface IViewGoods {

    void onSuccess(CbdGoods dto);

    void showGoodsInfo(CbdGoods dto);

    void onFailure(int id, String text);

    void onError(String message);

    void showLoading(String message);

    void dismissLoading();

    interface DeleteGoods {
        void deleteSuccess();
    }

    interface SreachGoodsNameCallBack {
        void showGoodsNames(List<CategoryItem> categoryItemList);

        void onError(String message);
    }
}
