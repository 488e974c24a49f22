/*
 * Runs the network calls for the goods-selection screen through RestApi and passes each result to
 * the attached view. attach must be called before any request, since every callback uses mView.
 * Category and goods loads ignore errors and leave the screen unchanged, while the rebate
 * submission reports both success and failure. covertData sets selection in place on the list it
 * receives.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品返利
 */

public class GoodsRebateCategoryPresenter implements GoodsRebateCategoryContract.Presenter {
    private GoodsRebateCategoryContract.View mView;

    public void attach(GoodsRebateCategoryContract.View view) {
        mView = view;
    }

    @Override
    public void fetchTwoLevelCategory() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        RestApi.get().queryTwoGoodsCategory(params, new RequestCallback<DTOCategory>() {
            @Override
            public void onSuccess(Object tag, DTOCategory dto) {
                mView.showCategory(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    @Override
    public void fetchGoodsByTwoLevelCategory(long categoryId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", categoryId);
        params.put("storeId", Long.valueOf(UserProfileService.getStoreId()));
        params.put("type", type);
        RestApi.get().queryGoodsByCategory(params, new RequestCallback<DTOChosenGoodsList>() {
            @Override
            public void onSuccess(Object tag, DTOChosenGoodsList dto) {
                mView.showGoodsList(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    public void confirmRebate(List<DTOGoodsRebateChange> changeList) {
        // The whole change list goes out in one request; the success string is passed to the view,
        // which shows it as a toast.
        RestApi.get().confirmGoodsRebate(changeList, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                mView.updateRebateSuccess(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.updateRebateFail(message);
            }
        });
    }

    /**
     * Changes and returns the same list: a goods is selected exactly when its rate equals the
     * given rate, so rate 10 selects goods at 10 and deselects all others.
     */
    public List<DetailGoodsMessage> covertData(List<DetailGoodsMessage> source, int rate) {
        for (DetailGoodsMessage item : source) {
            if (item.getRate() == rate) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        return source;
    }
}
