/*
 * Fetches the points orders for one status code and hands them to an
 * IntegrationStatusContract.View. attachView sets both the view and the IntegrationApi instance
 * that fetchIntegrationStatusList uses, so it must come first. pageNo goes back to 1 on each fetch
 * and rises by one on each onLoadMore.
 */
package com.lannoren.android.module.work.integration.presenter;

import com.lannoren.android.bean.ext.integration.DTOIntegrationOrder;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.integration.contract.IntegrationStatusContract;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.net.RequestCallback;

public class IntegrationStatusPresenter implements IntegrationStatusContract.Presenter{
    private IntegrationApi mApi;
    private IntegrationStatusContract.View mView;

    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;
    @Override
    public void attachView(IntegrationStatusContract.View view) {
        mView = view;
        mApi = IntegrationApi.get();
    }

    @Override
    public void dettachView() {

    }

    @Override
    public void fetchIntegrationStatusList(String statusCode) {
        pageNo = 1;
        mApi.queryOrderList(Long.parseLong(UserProfileService.getStoreId()), statusCode, new RequestCallback<DTOIntegrationOrder>() {
            @Override
            public void onSuccess(Object tag, DTOIntegrationOrder dto) {
                if (dto != null) {
                    // A non-null response shows its results list even when that list is empty.
                    // Only a null body or a failed request leads to showEmptyView, so the view
                    // sees errors and empty data the same way.
                    mView.showStatusOrderList(dto.getResults());
                } else {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showEmptyView();
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        pageNo++;
    }
}
