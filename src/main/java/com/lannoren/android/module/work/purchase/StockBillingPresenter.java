/*
 * Sends stock billing and return billing requests through RestApi and passes each outcome to the
 * view given to attach. Every callback dereferences mView, so attach must run before any response
 * can arrive.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.Map;

public class StockBillingPresenter implements StockBillingContract.Presenter {

    /**
     * Only attach assigns this field, so it stays null until attach has been called.
     */
    private StockBillingContract.View mView;

    public void attach(StockBillingContract.View view) {
        mView = view;
    }


    @Override
    public void stockBilling(Map<String, Object> map) {
        RestApi.get().stockBilling(map, new RequestCallback<DTOStockBillingResponse>() {
            @Override
            public void onSuccess(Object tag, DTOStockBillingResponse dto) {
                mView.disposeStockBilling(dto);
            }

            @Override
            public void onResponseError(int errCode, String reason) {
                // Only the reason text reaches the view; the error code is dropped.
                mView.onResponseError(reason);
            }
        });
    }

    @Override
    public void returnBilling(Map<String, Object> map) {
        // A return billing response carries no payload the view needs, so success only signals
        // disposeReturnBilling.
        RestApi.get().returnBilling(map, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                mView.disposeReturnBilling();
            }

            @Override
            public void onResponseError(int errCode, String reason) {
                mView.onResponseError(reason);
            }
        });
    }
}
