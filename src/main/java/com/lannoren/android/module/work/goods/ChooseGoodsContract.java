/*
 * Model-view-presenter contract for the goods chooser. The presenter takes request parameter maps
 * for categories and for a category's goods; the view receives loading toggles, the parsed results
 * and error messages.
 */
package com.lannoren.android.module.work.goods;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.Map;

public interface ChooseGoodsContract {

  interface View extends BaseView<Presenter> {

    void showLoading();

    void hideLoading();

    void disposeGoodsCategories(DTOCategory DTOCategory);

    void disposeGoodsList(DTOChosenGoodsList goodsList);

    void onResponseError(String message);
  }


  interface Presenter extends BasePresenter {

    void getGoodsCategories(Map<String,Object> params);

    void getGoodsListByCategory(Map<String, Object> params);

  }
}
