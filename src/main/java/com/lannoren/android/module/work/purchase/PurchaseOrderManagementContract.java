/*
 * Pairs a presenter with one paged purchase query and a view that receives either the items or an
 * error message, with a page value.
 */
package com.lannoren.android.module.work.purchase;

import java.util.List;

public interface PurchaseOrderManagementContract {

    interface View {

        void showContent(List<DTOPurchaseOrderManagementItem> detail, int pageNo);

        void showContentFail(String message, int pageNo);
    }


    interface Presenter {

        void getPurchaseList(long wholesaleId, String retailOrder, int purchaseStatus, int start, int limit);
    }

}
