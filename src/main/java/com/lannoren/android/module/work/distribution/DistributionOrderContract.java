/*
 * Pairs the list screen with its presenter. Both view callbacks carry the requested page number,
 * so the screen can replace or append rows.
 */
package com.lannoren.android.module.work.distribution;

import java.util.List;

/**
 * Description: 分销订单列表
 */
public interface DistributionOrderContract {
    interface View {
        void disposeOrderList(List<DTODistributionOrderItem> detail, int pageNo);

        void onResponseError(String message, int pageNo);
    }

    interface Presenter {
        void getDistributionOrderList(int state,String pram,int pageNO, int pageSize);
    }
}
