/*
 * Fetches one loan record by id and submits a status decision for it through RestApi, reporting
 * each outcome to the view given at construction. getLoanDetail forwards either the detail DTO or
 * the error code and message. confirmLoanStatus reduces the reply to a boolean.
 */
package com.lannoren.android.module.operation.presenter;

import com.lannoren.android.bean.ext.DTOLoanDetail;
import com.lannoren.android.module.operation.contract.LoanDetailContract;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

/**
 * 融资详情
 */
public class LoanDetailPresenter implements LoanDetailContract.Presenter {

    private LoanDetailContract.View mView;

    public LoanDetailPresenter(LoanDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void getLoanDetail(long id) {
        RestApi.get().queryLoanDetail(id, new RequestCallback<DTOLoanDetail>() {
            @Override
            public void onSuccess(Object tag, DTOLoanDetail dto) {
                mView.showLoanDetail(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // The error code and message go to the view unchanged, so it decides how to show
                // the failure.
                mView.onResponseError(errorCode,message);
            }
        });
    }

    @Override
    public void confirmLoanStatus(long id, int action, String statusNote) {
        // The reply body is ignored. The view only learns true on success and false on any
        // response error, without the message.
        RestApi.get().confirmApplyLoanStatus(id, action, statusNote, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                mView.confirmLoanStatus(true);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.confirmLoanStatus(false);
            }
        });
    }
}
