/*
 * Pairs the detail screen's callbacks, which render an order or a return record, with the
 * presenter requests that load each record by id.
 */
package com.lannoren.android.module.work.purchase;

public interface SelfOrderDetailContract {
    interface View {
        void disposeOrderInfo(DTOSelfOrderDetailWrapper info);

        void disposeReturnOrderInfo(DTOSelfOrderDetailWrapper info);
    }

    interface Presenter {
        void getOrderInfo(String orderId);

        void getReturnOrderInfo(String returnId);
    }
}
