/*
 * Pairs a presenter offering three paged order queries, each taking a start record and a page
 * size, with a view that receives either the items or an error message, plus a page value.
 */
package com.lannoren.android.module.work.purchase;

import java.util.List;

public interface PurchaseOrderListContract {

    interface View {
        void showOrderList(final List<DTOPurchaseOrderManagementItem> detail, int pageNo);

        void showResponseError(final String message, int pageNo);
    }

    interface Presenter {
        void getMallOrderList(long storeId, String state, String orderNo, int recordStart, int pageSize);

        void getSelfOrderList(long storeId, String retailNo, int fetchDelegate, int recordStart, int pageSize);

        void getMallOrderReturnList(String orderNo, String retailername, int recordStart, int pageSize);
    }
}
