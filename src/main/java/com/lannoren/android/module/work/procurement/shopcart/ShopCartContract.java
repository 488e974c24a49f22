/*
 * Defines the calls between the cart screen and its presenter: the presenter loads and saves the
 * cart, and the view shows the cart, the loading state, and the exit event after a save.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.List;

public interface ShopCartContract {
    interface View extends BaseView<Presenter> {
        void populateView(ShopCartBean data);

        void onLoading();

        void offLoading();

        void onLeaving(int event);
    }

    interface Presenter extends BasePresenter {
        void getShopCartInfo();
        void updateShopCartInfo(List<ShopCartSupplierBean> shopCartList, int event);
    }
}
