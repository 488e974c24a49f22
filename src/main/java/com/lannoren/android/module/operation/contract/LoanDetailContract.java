/*
 * Presenter loads one loan by id or confirms a status with a remark; View gets the detail, the
 * confirm result or an error code.
 */
package com.lannoren.android.module.operation.contract;

import com.lannoren.android.bean.ext.DTOLoanDetail;

/**
 * Loan detail contract.
 */

public interface LoanDetailContract {

    /**
     * Unlike CreditMemberContract, neither interface here extends BasePresenter or BaseView.
     */
    interface Presenter {
        void getLoanDetail(long id);

        void confirmLoanStatus(long id, int status, String remark);
    }

    interface View {
        void onResponseError(int code, String message);

        void showLoanDetail(DTOLoanDetail data);

        void confirmLoanStatus(boolean success);
    }
}
