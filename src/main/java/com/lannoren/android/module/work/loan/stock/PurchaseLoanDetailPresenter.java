/*
 * Fetches one page of loan detail through RestApi and hands the result or error to the attached
 * view. It passes the requested page number along with the answer, so the view knows which page
 * arrived.
 */
package com.lannoren.android.module.work.loan.stock;

import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetail;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

public class PurchaseLoanDetailPresenter implements PurchaseLoanDetailContract.Presenter {

    private PurchaseLoanDetailContract.View mView;

    /**
     * Must be called before getPurchaseLoanDetail, because the callbacks use mView without
     * checking it.
     */
    public void create(PurchaseLoanDetailContract.View view) {
        mView = view;
    }

    @Override
    public void getPurchaseLoanDetail(long wholesaleId, long wholesaleCustomerId, long storeId, long opType, int pageNo, int pageSize) {
        RestApi.get().getPurchaseLoanDetail(wholesaleId,
                wholesaleCustomerId,
                storeId,
                opType,
                pageNo,
                pageSize,
                new RequestCallback<DTOPurchaseLoanAmountDetail>() {
                    @Override
                    public void onSuccess(Object tag, DTOPurchaseLoanAmountDetail dto) {
                        // The page number comes from the request, not from the response.
                        mView.showDetail(dto, pageNo);
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        mView.showDetailError(message, pageNo);
                    }
                });
    }
}
