package com.lannoren.android.module.work.distribution;

public interface DistributionOrderDetailContract {
    interface View {
        /**
         * detail is null when the request failed.
         */
        void disposeOrderDetail(DTODistributionOrderDetail detail);

        void onResponseError(String message);
    }

    interface Presenter {
        void getDistributionOrderDetail(String retailId);
    }
}
