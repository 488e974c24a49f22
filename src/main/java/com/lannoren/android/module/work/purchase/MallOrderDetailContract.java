/*
 * Declares the two sides of the order detail screen. The presenter loads an order or a return and
 * confirms receipt, and the view receives each result through its own callback or a shared error
 * callback.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.List;

/**
 * 不分销商城订单详情接口
 */
public interface MallOrderDetailContract {

    interface View extends BaseView<Presenter> {
        void disposeMallOrderDetail(DTOMallOrderDetail data);

        void disposeMallOrderReturnDetail(DTOMallOrderDetail data);

        void onResponseError(String message);

        void confirmReceiptSuccess();
    }

    interface Presenter extends BasePresenter {
        //不分销订单详情
        void getMallOrderDetail(String id);

        //不分销退货订单详情
        void getMallOrderReturnDetail(String id);

        /**
         * paramsJson is the JSON of the list built by convertGoodsList; success is reported
         * through confirmReceiptSuccess.
         */
        void confirmReceipt(String orderId, String paramsJson, long storeId);

        List<DTOMallOrderDetailConfirmGoods> convertGoodsList(List<DTOMallOrderDetailGoods> data);
    }

}
