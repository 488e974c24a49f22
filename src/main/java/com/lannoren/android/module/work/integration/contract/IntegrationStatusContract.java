/*
 * Declares the presenter and view pair for one status-filtered list of points orders. The
 * presenter fetches orders for a status code, and the view shows a list, an error or an empty
 * state.
 */
package com.lannoren.android.module.work.integration.contract;

import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;

import java.util.List;

public interface IntegrationStatusContract {

    interface Presenter {
        void attachView(View view);

        void dettachView();

        /**
         * 拉取积分订单数据
         *
         * @param statusCode 订单状态码
         */
        void fetchIntegrationStatusList(String statusCode);

        void onLoadMore(int page);
    }

    interface View {
        void showStatusOrderList(List<DTOIntegrationOrderDetail> detailList);

        void showError();

        void showEmptyView();
    }
}
