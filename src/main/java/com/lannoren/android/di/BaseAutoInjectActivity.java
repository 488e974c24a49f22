/*
 * Gives each listed screen activity its presenter dependencies by building a Dagger component on
 * demand. When autoInject runs, the activity's runtime class is tested against fourteen concrete
 * activity types. For each match, a new DaggerHnDIComponent is built from an HnDIModule holding
 * the application and this activity, and the matching inject overload fills the activity's
 * members. Activities that match no check get nothing injected here.
 */
package com.lannoren.android.di;

import com.lannoren.android.base.BaseRxActivity;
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

public abstract class BaseAutoInjectActivity extends BaseRxActivity {
    /**
     * Overrides the hook without calling the superclass version, so only the checks below decide
     * what this class injects.
     */
    @Override
    protected void autoInject() {

        // The checks are independent ifs, not an else-if chain, so every check runs. An activity
        // matching several of these types would be injected once per match, each time from a
        // separate component and module.
        if (this instanceof GoodsSearchActivity) {
            // The cast selects the inject overload for the concrete type at compile time; without
            // it, this has the static type BaseAutoInjectActivity, which no overload accepts. The
            // module receives both the application and the current activity instance.
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((GoodsSearchActivity) this);
        }
        if (this instanceof RechargeActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((RechargeActivity) this);
        }
        if (this instanceof SupplierListActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((SupplierListActivity) this);
        }
        if (this instanceof StockSearchActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((StockSearchActivity) this);
        }
        if (this instanceof OperatingStatisticsActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((OperatingStatisticsActivity) this);
        }
        if (this instanceof PurchaseOrderPayActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((PurchaseOrderPayActivity) this);
        }
        if (this instanceof ConfirmSupplierOrderActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((ConfirmSupplierOrderActivity) this);
        }
        if (this instanceof ChooseGoodsActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((ChooseGoodsActivity) this);
        }
        if (this instanceof CreditMemberActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((CreditMemberActivity) this);
        }
        if (this instanceof ShopCartActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((ShopCartActivity) this);
        }
        if (this instanceof SalesOrderActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((SalesOrderActivity) this);
        }
        if (this instanceof MallOrderDetailActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((MallOrderDetailActivity) this);
        }

        if (this instanceof DeliveryOrderActivity) {
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((DeliveryOrderActivity) this);
        }

        // Each component built here sets up providers and injectors for all fourteen screens in
        // its initialize step, even though only one inject method is then called on it. A new
        // screen needs a check like this one plus a matching inject method on HnDIComponent.
        if(this instanceof OveralWorkModuleActivity){
            DaggerHnDIComponent.builder().hnDIModule(new HnDIModule(getApplication(),this)).build().inject((OveralWorkModuleActivity) this);
        }
    }
}
