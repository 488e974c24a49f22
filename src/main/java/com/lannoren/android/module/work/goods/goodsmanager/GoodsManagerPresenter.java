/*
 * Carries out the contract's three requests through RestApi and hands the results to the attached
 * view. Both goods queries turn the response array into a list, passing an empty list when the
 * array is null or empty, and call showGoodsList; their errors only show a toast. The category
 * request calls disposeCategoryInfo on success and ignores errors.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagerPresenter implements GoodsManageContract.Presenter {

    /**
     * Must be set through attach before any request, because every success callback calls it.
     */
    private GoodsManageContract.View mView;

    public void attach(GoodsManageContract.View view) {
        mView = view;
    }

    @Override
    public void getGoodsList(final boolean online) {
        // online is the screen's only-show-putaway flag, passed through unchanged.
        RestApi.get().getGoodsManageList(online, new RequestCallback<DTOGoodsManageItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOGoodsManageItem[] dto) {
                List<DTOGoodsManageItem> data = new ArrayList<>();
                if (dto != null && dto.length > 0) {
                    for (DTOGoodsManageItem item : dto) {
                        data.add(item);
                    }
                }
                // An empty result still reaches the view, which then clears its list.
                mView.showGoodsList(data);
            }

            // The list keeps its previous contents, and the error is shown as a toast.
            @Override
            public void onResponseError(int resCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void getGoodsListByCondition(int classId, String goodsName) {
        // classId may be 0 when no category has been matched yet.
        RestApi.get().getGoodsManageListByCondition(classId, goodsName, new RequestCallback<DTOGoodsManageItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOGoodsManageItem[] dto) {
                List<DTOGoodsManageItem> data = new ArrayList<>();
                if (dto != null && dto.length > 0) {
                    for (DTOGoodsManageItem item : dto) {
                        data.add(item);
                    }
                }
                // Replaces the whole shown list with the filtered result.
                mView.showGoodsList(data);
            }

            @Override
            public void onResponseError(int resCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void getCategoryInfo() {
        RestApi.get().getCategoryInfo(new RequestCallback<DTOGoodsCategory[]>() {
            @Override
            public void onSuccess(Object tag, DTOGoodsCategory[] dto) {
                List<DTOGoodsCategory> data = new ArrayList<>();
                if (dto != null && dto.length > 0) {
                    for (DTOGoodsCategory item : dto) {
                        data.add(item);
                    }
                }
                mView.disposeCategoryInfo(data);
            }

            @Override
            public void onResponseError(int resCode, String errMsg) {
            }
        });
    }
}
