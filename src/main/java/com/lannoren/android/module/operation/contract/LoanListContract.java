/*
 * Presenter fetches one page of loans filtered by bank status and type; View receives the page or
 * an error.
 */
package com.lannoren.android.module.operation.contract;

import com.lannoren.android.bean.ext.DTOLoanList;
import com.lannoren.android.widget.NDBListView;

/**
 * Loan List Contract class.
 * Loan列表 契约类
 */

public interface LoanListContract {

    interface Presenter {
        void getLoanList(NDBListView listView, int pageIndex, int bankStatus, int type, int pageSize);
    }

    interface View {
        void onResponseError(int code, String message, int requestType);

        /**
         * The pageIndex from the request is handed back, so the view knows which page the data
         * belongs to.
         */
        void onResponseSuccess(DTOLoanList data, int pageIndex);
    }
}
