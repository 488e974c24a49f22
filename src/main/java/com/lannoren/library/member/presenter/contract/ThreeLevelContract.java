/*
 * Declares the view callbacks and presenter operations for crop categories, each operation in a
 * form without a store id and an InAll form that takes one.
 */
package com.lannoren.library.member.presenter.contract;

import com.lannoren.android.dto.DTOStoreCropcategory;

import java.util.List;

public interface ThreeLevelContract {

    interface ThreeLevelView{
        void showThreeLevelCrops(List<DTOStoreCropcategory> dto);
        void showThreeLevelCrop(DTOStoreCropcategory dto);
        void onSuccess();
        void onFailure(String errorMsg);
    }

    interface ThreeLevelPresenter{
        void createThreeLevelCrop(String cropId, String categoryName);
        /**
         * The InAll operations take an explicit storeId, while the others leave the store
         * unspecified.
         */
        void createThreeLevelCropInAll(String storeId, String cropId, String categoryName);
        void findThreeLevelCropById(String cropId);
        void findThreeLevelCropByIdInAll(String storeId, String cropId);
    }
}
