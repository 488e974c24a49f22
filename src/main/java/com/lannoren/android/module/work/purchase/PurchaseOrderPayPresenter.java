/*
 * Turns the pay screen's requests into network and payment calls and passes every result back to
 * the view. The wallet query and the wallet payment go through RestApi callbacks. An Alipay
 * payment goes through PayAPI, whose listener maps its three outcomes one-to-one onto the view's
 * methods. The presenter keeps no state of its own besides the view held by its base class.
 */
package com.lannoren.android.module.work.purchase;

import android.app.Activity;
import android.content.Context;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.PayAPI;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;

public class PurchaseOrderPayPresenter extends BaseHnPresenter<PurchaseOrderPayContract.View> implements PurchaseOrderPayContract.Presenter {
    public PurchaseOrderPayPresenter(PurchaseOrderPayContract.View view) {
        super(view);
    }

    @Override
    public void getStoreWallet(long storeId) {
        RestApi.get().queryStoreWallet(storeId, new RequestCallback<DTOWallet>() {
            @Override
            public void onSuccess(Object tag, DTOWallet dto) {
                mView.disposeWallet(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Only the message is forwarded. The view then disables the wallet option rather
                // than showing an error.
                mView.getWalletFail(message);
            }
        });
    }

    @Override
    public void payMallOrderByWallet(long storeId, final String orderId, double amount) {
        RestApi.get().payMallOrderByWallet(storeId, orderId, amount, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                // A wallet payment gives no result text, so an empty string is passed.
                mView.paySuccess("");
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // The error code and message are dropped; the view only learns which order failed.
                mView.payFailure("",orderId);
            }
        });
    }

    @Override
    public void payMallOrderByAliPay(Context context, final String wholeSaleRetailId, PayEnum payEnum, RechargeEnum orderType) {
        // The context is cast to Activity, so the caller must pass an Activity, or a
        // ClassCastException is thrown here.
        PayAPI.getInstance().queryOrderPayInfo((Activity) context,  wholeSaleRetailId,
                payEnum, orderType, new PayAPI.OnPayListener() {
                    @Override
                    public void onPaySuccess(String resultInfo) {
                        mView.paySuccess(resultInfo);
                    }

                    @Override
                    public void onPayFailure(String resultInfo) {
                        mView.payFailure(resultInfo,wholeSaleRetailId);
                    }

                    @Override
                    public void onPayConfirmimg(String resultInfo) {
                        mView.payConfirm(resultInfo);
                    }
                });
    }
}
