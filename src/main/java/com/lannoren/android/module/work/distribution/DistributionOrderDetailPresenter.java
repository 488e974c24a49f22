/*
 * Fetches one order detail through RestApi and forwards the result to the attached view. On
 * success, the parsed detail goes to disposeOrderDetail. A request error also calls
 * disposeOrderDetail, with null, rather than the view's onResponseError.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

/**
 * Description: 订单详情     
 */

public class DistributionOrderDetailPresenter implements DistributionOrderDetailContract.Presenter {
    private DistributionOrderDetailContract.View mView;
    /**
     * Must be called before any request, since both callbacks call mView.
     */
    public void attach(DistributionOrderDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void getDistributionOrderDetail(String retailId) {
        RestApi.get().getDistributionOrderDetail(retailId, new RequestCallback<DTODistributionOrderDetail>(){

            @Override
            public void onSuccess(Object tag, DTODistributionOrderDetail dto) {
                mView.disposeOrderDetail(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.disposeOrderDetail(null);
            }
        });
    }
}
