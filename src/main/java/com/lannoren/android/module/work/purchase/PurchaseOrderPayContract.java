/*
 * Defines the two sides of the order payment screen. The Presenter queries the wallet balance and
 * starts a wallet or Alipay payment. The View receives the balance or its failure, and then one of
 * three payment outcomes: success, failure or still confirming.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;

import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface PurchaseOrderPayContract {
    interface Presenter extends BasePresenter{
        //查询钱包余额
        void getStoreWallet(long storeId);

        //钱包支付
        void payMallOrderByWallet(long storeId, String wholeSaleRetailId, double orderAmount);

        //支付宝支付
        void payMallOrderByAliPay(Context context, String wholeSaleRetailId, PayEnum payEnum, RechargeEnum orderType);

    }
    interface View extends BaseView<Presenter>{
        void disposeWallet(DTOWallet dto);
        void getWalletFail(String message);
        void paySuccess(String resultInfo);
        /**
         * orderId lets the failure screen refer back to the order that was being paid.
         */
        void payFailure(String resultInfo, String orderId);
        void payConfirm(String resultInfo);

    }
}
