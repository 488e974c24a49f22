/*
 * Declares the presenter and view pair for the points summary screen. The presenter fetches the
 * bill summary and the balance, and answers through the view's summary, failure, empty and amount
 * callbacks.
 */
package com.lannoren.android.module.work.integration.contract;

import com.lannoren.android.bean.ext.integration.DTOIntegrationSumary;

public interface IntegrationContract {

    interface Presenter {
        void attachView(View view);

        void dettachView();

        /**
         * 获取积分账单数据
         */
        void fetchIntegrationData();

        /**
         * 获取积分余额
         */
        void fetchIntegrationAmount();
    }

    interface View {
        void setOrderSummaryData(DTOIntegrationSumary summary);

        void onGetSummaryFailed();

        void onGetEmptyData();

        void setIntegrationAmount(double amount);
    }
}
