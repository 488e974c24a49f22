/*
 * Defines both sides of the confirmation screen: the presenter loads an order, from the cart or
 * for one item, and submits it, reporting back through the view's three callbacks.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface ConfirmSupplierOrderContract {
    interface View extends BaseView<Presenter> {

        void populateView(SupplierOrderBean orderBean);

        void onOrderSubmitted();

        void onOrderSubmittedFailure(String errMsg);
    }

    interface Presenter extends BasePresenter {

        void getOrderInfo();

        void getOrderInfo(String goodsId, String goodsWrapId, int goodsNums);

        void submitOrder(SupplierOrderBean bean);
    }
}
