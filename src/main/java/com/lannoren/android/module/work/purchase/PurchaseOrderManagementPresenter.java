/*
 * Fetches one page of purchase orders through RestApi's getPurchaseList and reports it to the view
 * set by create. A successful array becomes a new list, which is empty rather than null when the
 * reply is null or empty. Errors pass only the message on. Both callbacks return the start
 * argument as pageNo.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderManagementPresenter implements PurchaseOrderManagementContract.Presenter {

    private PurchaseOrderManagementContract.View mView;

    /**
     * Must be called before getPurchaseList, since both of its callbacks call the stored view.
     */
    public void create(PurchaseOrderManagementContract.View view) {
        mView = view;
    }

    @Override
    public void getPurchaseList(long wholesaleId, String retailOrder, int purchaseStatus, int start, int limit) {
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
                mView.showContent(data, start);
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showContentFail(message, start);
            }
        });
    }


}
