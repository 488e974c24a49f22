/*
 * Pairs the detail screen with its presenter: the presenter takes the request values with a page
 * number, and the view gets back the result or an error message with that same page number.
 */
package com.lannoren.android.module.work.loan.stock;

import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetail;

public interface PurchaseLoanDetailContract {

    interface Presenter {
        void getPurchaseLoanDetail(long wholesaleId, long wholesaleCustomerId, long storeId, long opType, int pageNo, int pageSize);
    }

    interface View {
        void showDetail(DTOPurchaseLoanAmountDetail detail, int pageNo);
        void showDetailError(String error, int pageNo);
    }
}
