/*
 * Loads the store's points order summary and points balance for an IntegrationContract.View. Both
 * requests read the store id from UserProfileService and go through the IntegrationApi singleton.
 * Results arrive asynchronously in RequestCallback and are pushed to mView, so attachView must run
 * before either fetch.
 */
package com.lannoren.android.module.work.integration.presenter;

import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.bean.ext.integration.DTOIntegrationSumary;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.integration.contract.IntegrationContract;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.ToastUtil;

public class IntegrationPresenter implements IntegrationContract.Presenter {

    private IntegrationApi mApi;
    private IntegrationContract.View mView;

    @Override
    public void attachView(IntegrationContract.View view) {
        mView = view;
        mApi = IntegrationApi.get();
    }

    @Override
    public void dettachView() {
        mView = null;
    }

    @Override
    public void fetchIntegrationData() {
        // Long.parseLong throws NumberFormatException on a non-numeric store id. A null body
        // counts as empty data rather than failure, and only onResponseError reports failure to
        // the view.
        IntegrationApi.get().queryOrderSumaries(Long.parseLong(UserProfileService.getStoreId()),
                new RequestCallback<DTOIntegrationSumary>() {
                    @Override
                    public void onSuccess(Object tag, DTOIntegrationSumary dto) {
                        if (dto != null) {
                            mView.setOrderSummaryData(dto);
                        } else {
                            mView.onGetEmptyData();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        mView.onGetSummaryFailed();
                    }
                });
    }

    @Override
    public void fetchIntegrationAmount() {
        // Here the store id goes through NumberUtils.parseInt and widens to the long the API
        // takes.
        IntegrationApi.get().queryStoreIntegrationRecharge(NumberUtils
                .parseInt(UserProfileService.getStoreId()), new RequestCallback<DTOStoreMenuPermission>() {
            @Override
            public void onSuccess(Object tag, DTOStoreMenuPermission dto) {
                // A null body is dropped silently, so the balance on screen keeps its last value
                // and no message is shown.
                if (dto == null) {
                    return;
                }
                // The returned record is cached in the profile before its getStoreRecharge value
                // is shown as the balance.
                UserProfileService.newOrUpdateStoreMenuPermission(dto);
                mView.setIntegrationAmount(dto.getStoreRecharge());

            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Failures surface only as a toast carrying the server message, and the view is
                // not told.
                ToastUtil.showToast("获取积分余额接口出错: " + message);
            }
        });
    }
}
