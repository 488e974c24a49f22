package com.lannoren.android.module.work.goods;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.Map;

/**
 * Runs the chooser's two network calls through RestApi. Each call first shows the view's loading
 * indicator. On success or on error it hides the indicator before passing on the data or the error
 * message, so the indicator is cleared on both paths. The view decides what to request next; this
 * class keeps no state of its own beyond the view.
 */
public class ChooseGoodsPresenter extends BaseHnPresenter<ChooseGoodsContract.View> implements ChooseGoodsContract.Presenter {

  public ChooseGoodsPresenter(ChooseGoodsContract.View view) {
    super(view);
  }

  @Override
  public void getGoodsCategories(Map<String,Object> params) {
    mView.showLoading();
    RestApi.get().queryTwoGoodsCategory(params, new RequestCallback<DTOCategory>() {
      @Override
      public void onSuccess(Object tag, DTOCategory dto) {
        mView.hideLoading();
        mView.disposeGoodsCategories(dto);
      }

      @Override
      public void onResponseError(int errorCode, String message) {
        mView.hideLoading();
        mView.onResponseError(message);
      }
    });
  }

  @Override
  public void getGoodsListByCategory(Map<String, Object> params) {
    mView.showLoading();
    RestApi.get().queryGoodsByCategory(params, new RequestCallback<DTOChosenGoodsList>() {
      @Override
      public void onSuccess(Object tag, DTOChosenGoodsList dto) {
        mView.hideLoading();
        mView.disposeGoodsList(dto);
      }

      @Override
      public void onResponseError(int errorCode, String message) {
        mView.hideLoading();
        mView.onResponseError(message);
      }
    });
  }
}
