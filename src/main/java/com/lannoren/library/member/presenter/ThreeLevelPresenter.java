/*
 * Sends crop-category create and lookup requests to PrePaymentRestApi and routes the replies to a
 * ThreeLevelView. Each operation comes in two forms. One passes an empty string as the store id,
 * and the InAll form passes the caller's storeId; in every other respect the two are the same. A
 * created category goes to showThreeLevelCrop, lookups go to showThreeLevelCrops, and any error
 * message goes to onFailure. The view is the presenter's only state.
 */
package com.lannoren.library.member.presenter;

import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.library.member.presenter.contract.ThreeLevelContract;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.Arrays;

public class ThreeLevelPresenter implements ThreeLevelContract.ThreeLevelPresenter {

    ThreeLevelContract.ThreeLevelView view;

    public ThreeLevelPresenter(ThreeLevelContract.ThreeLevelView view) {
        this.view = view;
    }

    @Override
    public void createThreeLevelCrop(String cropId, String categoryName) {
        // The store id argument is an empty string here, in place of the storeId taken by
        // createThreeLevelCropInAll.
        PrePaymentRestApi.get().mergeStoreCropcategory("", cropId, categoryName
                , new RequestCallback<DTOStoreCropcategory>() {
                    @Override
                    public void onSuccess(Object tag, DTOStoreCropcategory dto) {
                        // The reply is forwarded without a null check, unlike the lookup callbacks
                        // below.
                        view.showThreeLevelCrop(dto);
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        view.onFailure(message);
                    }
                });
    }

    @Override
    public void createThreeLevelCropInAll(String storeId, String cropId, String categoryName) {
        // Same request as createThreeLevelCrop, but carrying the caller's storeId.
        PrePaymentRestApi.get().mergeStoreCropcategory(storeId, cropId, categoryName
                , new RequestCallback<DTOStoreCropcategory>() {
            @Override
            public void onSuccess(Object tag, DTOStoreCropcategory dto) {
                view.showThreeLevelCrop(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                view.onFailure(message);
            }
        });
    }

    @Override
    public void findThreeLevelCropById(String cropId) {
        // Looks up categories for the crop, with an empty string in place of the store id.
        PrePaymentRestApi.get().findCropCategoryByCropId("", cropId
                , new RequestCallback<DTOStoreCropcategory[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOStoreCropcategory[] dto) {
                        // A null array leaves the view uninformed: neither showThreeLevelCrops nor
                        // onFailure is called.
                        if (dto != null) {
                            // Arrays.asList wraps the array in a fixed-size list backed by it, so
                            // the view cannot add or remove entries.
                            view.showThreeLevelCrops(Arrays.asList(dto));
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        view.onFailure(message);
                    }
                });
    }

    @Override
    public void findThreeLevelCropByIdInAll(String storeId, String cropId) {
        // Same lookup as findThreeLevelCropById, but carrying the caller's storeId.
        PrePaymentRestApi.get().findCropCategoryByCropId(storeId, cropId
                , new RequestCallback<DTOStoreCropcategory[]>() {
            @Override
            public void onSuccess(Object tag, DTOStoreCropcategory[] dto) {
                if (dto != null) {
                    view.showThreeLevelCrops(Arrays.asList(dto));
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                view.onFailure(message);
            }
        });
    }
}
