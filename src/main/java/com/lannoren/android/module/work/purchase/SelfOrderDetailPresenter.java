/*
 * Loads order or return details through RestApi and hands each result to the attached view. attach
 * must be called before either request, because the callbacks use mView. An exception thrown while
 * the view fills the screen is caught and reported through CrashReport instead of propagating.
 * Error responses leave the view unchanged.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.tencent.bugly.crashreport.CrashReport;

public class SelfOrderDetailPresenter implements SelfOrderDetailContract.Presenter {

    private SelfOrderDetailContract.View mView;

    public void attach(SelfOrderDetailContract.View view) { this.mView = view; }

    // 收货
    @Override
    public void getOrderInfo(String orderId) {
        RestApi.get().getPurchaseBillingOrderInfo(orderId, new RequestCallback<DTOSelfOrderDetailWrapper>() {
            @Override
            public void onResponseError(int code, String message) {}
            @Override
            public void onSuccess(Object tag, DTOSelfOrderDetailWrapper dto) {
                try {
                    // A null dto is passed through, and the view's methods skip it.
                    mView.disposeOrderInfo(dto);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    // 退货
    @Override
    public void getReturnOrderInfo(String returnId) {
        RestApi.get().getSelfOrderReturnInfo(returnId, new RequestCallback<DTOSelfOrderDetailWrapper>() {
            @Override
            public void onResponseError(int code, String message) {}
            @Override
            public void onSuccess(Object tag, DTOSelfOrderDetailWrapper dto) {
                try {
                    mView.disposeReturnOrderInfo(dto);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }
}
