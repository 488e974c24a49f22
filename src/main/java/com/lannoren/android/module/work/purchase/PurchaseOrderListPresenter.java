/*
 * Implements the order list presenter by forwarding each query to RestApi and handing the reply to
 * the view given at construction. All three queries follow one shape. The arguments go to the
 * request in the order received. A successful array is copied into a new list, which is empty
 * rather than null when the reply is null or empty. Errors pass only their message on. Each
 * callback returns the start argument as the view's pageNo, so the view gets back the record
 * offset it asked for, not a computed page number.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderListPresenter implements PurchaseOrderListContract.Presenter {

    /**
     * Set once in the constructor and read by every callback, so it must be non-null when any
     * reply arrives.
     */
    private PurchaseOrderListContract.View mView;

    public PurchaseOrderListPresenter(PurchaseOrderListContract.View view) {
        mView = view;
    }

    @Override
    public void getSelfOrderList(long wholesaleId, String retailOrder, int purchaseStatus, int start, int limit) {
        // Queries through getPurchaseList, and the third int argument is sent as the purchase
        // status.
        RestApi.get().getPurchaseList(wholesaleId, retailOrder, purchaseStatus, start, limit, new RequestCallback<DTOPurchaseOrderManagementItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOPurchaseOrderManagementItem[] dtoOrderItems) {
                /** 获取数据源*/
                List<DTOPurchaseOrderManagementItem> data = new ArrayList<DTOPurchaseOrderManagementItem>();
                if (dtoOrderItems != null && dtoOrderItems.length > 0) {
                    for (DTOPurchaseOrderManagementItem dtoOrderItem : dtoOrderItems) {
                        data.add(dtoOrderItem);
                    }
                }
                mView.showOrderList(data, start);
            }

            @Override
            public void onResponseError(int code, String message) {
                // The error code is dropped; the view gets only the message and the start offset.
                mView.showResponseError(message, start);
            }
        });
    }

    @Override
    public void getMallOrderList(long wholesaleId, String purchaseSaleId, String state, int start, int limit) {
        // The two string arguments reach the request in the order they were received.
        RestApi.get().getMallOrderList(wholesaleId, purchaseSaleId, state, start, limit, new RequestCallback<DTOPurchaseOrderManagementItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOPurchaseOrderManagementItem[] dtoOrderItems) {
                /** 获取数据源*/
                List<DTOPurchaseOrderManagementItem> data = new ArrayList<DTOPurchaseOrderManagementItem>();
                if (dtoOrderItems != null && dtoOrderItems.length > 0) {
                    for (DTOPurchaseOrderManagementItem dtoOrderItem : dtoOrderItems) {
                        data.add(dtoOrderItem);
                    }
                }
                mView.showOrderList(data, start);
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showResponseError(message, start);
            }
        });
    }

    @Override
    public void getMallOrderReturnList(String mallOrderId, String state, int start, int limit) {
         // Unlike the other two queries, this one sends no store or wholesale id, only an order id
         // and a state string.
         RestApi.get().getMallOrderReturnList(mallOrderId, state, start, limit, new RequestCallback<DTOPurchaseOrderManagementItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOPurchaseOrderManagementItem[] dtoOrderItems) {
                /** 获取数据源*/
                List<DTOPurchaseOrderManagementItem> data = new ArrayList<DTOPurchaseOrderManagementItem>();
                if (dtoOrderItems != null && dtoOrderItems.length > 0) {
                    for (DTOPurchaseOrderManagementItem dtoOrderItem : dtoOrderItems) {
                        data.add(dtoOrderItem);
                    }
                }
                mView.showOrderList(data, start);
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showResponseError(message, start);
            }
        });
    }
}
