/*
 * Declares the Dagger component that injects the fourteen screen activities, with HnDIModule as
 * its only module. Each inject overload takes one concrete activity type. Callers must pass an
 * instance statically typed as that class, since overloads are chosen by static type and none
 * accepts a shared supertype.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.mine.OperatingStatisticsActivity;
import com.lannoren.android.module.operation.CreditMemberActivity;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchActivity;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartActivity;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.purchase.MallOrderDetailActivity;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayActivity;
import com.lannoren.android.module.work.purchase.SupplierListActivity;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;

import dagger.Component;

/**
 * Listing HnDIModule here is what lets the implementation take presenter providers from it, and is
 * why its builder demands a module instance before building.
 */
@Component(modules = {HnDIModule.class})
public interface HnDIComponent {

    void inject(OperatingStatisticsActivity operatingStatisticsActivity);

    void inject(CreditMemberActivity creditMemberActivity);

    void inject(RechargeActivity rechargeActivity);

    void inject(ChooseGoodsActivity chooseGoodsActivity);

    void inject(GoodsSearchActivity goodsSearchActivity);

    // The parameter name differs from the others but has no effect on injection; only the
    // StockSearchActivity type selects this overload.
    void inject(StockSearchActivity activity);

    void inject(OveralWorkModuleActivity overalWorkModuleActivity);

    void inject(ShopCartActivity shopCartActivity);

    void inject(ConfirmSupplierOrderActivity confirmSupplierOrderActivity);

    void inject(MallOrderDetailActivity mallOrderDetailActivity);

    void inject(PurchaseOrderPayActivity purchaseOrderPayActivity);

    void inject(SupplierListActivity supplierListActivity);

    void inject(DeliveryOrderActivity deliveryOrderActivity);

    void inject(SalesOrderActivity salesOrderActivity);

}
