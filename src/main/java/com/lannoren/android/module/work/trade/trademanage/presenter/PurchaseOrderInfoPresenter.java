/*
 * Loads one purchase order's detail and confirms its receipt through the shared RestApi client,
 * then passes each outcome to the view given to create. create must run before either request
 * method, because both callbacks read mView only when the response arrives. The presenter keeps no
 * other state, so each call is independent.
 */
package com.lannoren.android.module.work.trade.trademanage.presenter;

import com.lannoren.android.module.work.trade.trademanage.contract.PurchaseOrderInfoContract;
import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfo;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

public class PurchaseOrderInfoPresenter implements PurchaseOrderInfoContract.Presenter {

    private PurchaseOrderInfoContract.View mView;

    /**
     * Stores the view that every later callback reports to; calling it again redirects any
     * response still pending.
     */
    public void create(PurchaseOrderInfoContract.View view){
        this.mView = view;
    }

    @Override
    public void getOderInfoDetail(String id, int orderType) {
        RestApi.get().getPurchaseOrderInfo(id, orderType, new RequestCallback<DTOPurchaseOrderInfo>(){
            @Override
            public void onSuccess(Object tag, DTOPurchaseOrderInfo dto) {
                // The DTO is passed on as received, with no checks here.
                mView.showOrderInfoDetail(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // The error code is dropped; only the message reaches the view.
                mView.showOrderInfoFail(message);
            }
        });
    }

    @Override
    public void confirmReceipt(String id, long storeId) {
        RestApi.get().confirmReceipt(id, storeId, new RequestCallback<String>() {

            @Override
            public void onSuccess(Object tag, String dto) {
                // Reports true without looking at the returned string.
                mView.confirmReceiptResult(true);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Both the code and the message are discarded, so the view can only tell success
                // from failure.
                mView.confirmReceiptResult(false);
            }
        });
    }
}
