/*
 * Declares the presenter calls for loading a purchase order's detail and confirming its receipt.
 * It also declares the view callbacks that report the loaded order, a failure message or the
 * confirmation result.
 */
package com.lannoren.android.module.work.trade.trademanage.contract;

import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfo;

public interface PurchaseOrderInfoContract {

  interface Presenter {

    void getOderInfoDetail(String orderNo, int orderType);

    void confirmReceipt(String retailNo, long wholesaleRetailId);

  }

  interface View{

    void showOrderInfoDetail(DTOPurchaseOrderInfo orderInfo);

    void showOrderInfoFail(String message);

    void confirmReceiptResult(boolean result);

  }
}
