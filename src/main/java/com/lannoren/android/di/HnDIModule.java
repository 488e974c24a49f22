/*
 * Supplies presenter objects to a Dagger graph. It is built with the Application plus either an
 * Activity or a Fragment. Each @Provides method casts the stored Activity to a screen-specific
 * View interface and wraps it in a new presenter. The factory classes in this package call these
 * methods through get(), so every request yields a fresh presenter bound to the same Activity.
 */
package com.lannoren.android.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.lannoren.android.module.mine.OperatingStatisticsContract;
import com.lannoren.android.module.mine.OperatingStatisticsPresenter;
import com.lannoren.android.module.operation.contract.CreditMemberContract;
import com.lannoren.android.module.operation.presenter.CreditMemberPresenter;
import com.lannoren.android.module.recharge.RechargeContract;
import com.lannoren.android.module.recharge.RechargePresenter;
import com.lannoren.android.module.work.goods.ChooseGoodsContract;
import com.lannoren.android.module.work.goods.ChooseGoodsPresenter;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchContract;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchPresenter;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchContract;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchPresenter;
import com.lannoren.android.module.work.overal.OveralWorkModuleContract;
import com.lannoren.android.module.work.overal.OveralWorkModulePresenter;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartContract;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartPresenter;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderContract;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderPresenter;
import com.lannoren.android.module.work.purchase.MallOrderDetailContract;
import com.lannoren.android.module.work.purchase.MallOrderDetailPresenter;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayContract;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayPresenter;
import com.lannoren.android.module.work.purchase.SupplierListContract;
import com.lannoren.android.module.work.purchase.SupplierListPresenter;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderContract;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderPresenter;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderContract;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderPresenter;

import dagger.Provides;

@dagger.Module
public class HnDIModule {

    /**
     * Stored by both constructors, alongside either the Activity or the Fragment.
     */
    private Application mApplication;
    /**
     * Set only by the Activity constructor; every provider method casts this field to its View
     * interface and hands it to the new presenter.
     */
    private Activity mActivity;
    /**
     * Set only by the Fragment constructor.
     */
    private Fragment mFragment;

    /**
     * mFragment stays null here, and the Activity must implement the View interface of each
     * presenter it requests.
     */
    public HnDIModule(Application application, Activity activity) {

        this.mApplication = application;
        this.mActivity = activity;
    }

    /**
     * mActivity stays null with this constructor.
     */
    public HnDIModule(Application application, Fragment fragment) {

        this.mApplication = application;
        this.mFragment = fragment;
    }

    /**
     * Each call constructs a new presenter. The cast throws ClassCastException if mActivity does
     * not implement OperatingStatisticsContract.View, so an Activity may request only presenters
     * whose View it implements. For example, an Activity implementing only RechargeContract.View
     * gets a RechargeContract.Presenter but fails here.
     */
    @Provides
    public OperatingStatisticsContract.Presenter provideOperatingStatisticsPresenter() {

        return new OperatingStatisticsPresenter((OperatingStatisticsContract.View) mActivity);
    }

    @Provides
    public CreditMemberContract.Presenter provideCreditMemberPresenter() {
        return new CreditMemberPresenter((CreditMemberContract.View) mActivity);
    }

    @Provides
    public RechargeContract.Presenter provideRechargePresenter() {
        return new RechargePresenter((RechargeContract.View) mActivity);
    }

    /**
     * The three goods presenters cast the same mActivity, so one Activity that implements several
     * of these View interfaces can receive each of them from a single module instance.
     */
    @Provides
    public ChooseGoodsContract.Presenter provideChooseGoodsPresenter() {
        return new ChooseGoodsPresenter((ChooseGoodsContract.View) mActivity);
    }

    @Provides
    public GoodsSearchContract.Presenter provideGoodsSearchPresenter() {
        return new GoodsSearchPresenter((GoodsSearchContract.View) mActivity);
    }

    @Provides
    public StockSearchContract.Presenter provideStockSearchPresenter() {
        return new StockSearchPresenter((StockSearchContract.View) mActivity);
    }

    @Provides
    public OveralWorkModuleContract.Presenter provideOveralWorkModulePresenter() {
        return new OveralWorkModulePresenter((OveralWorkModuleContract.View) mActivity);
    }

    /**
     * No scope annotation is present, so each injection of a presenter type constructs a new
     * instance rather than reusing one.
     */
    @Provides
    public ShopCartContract.Presenter provideShopCartPresenter() {
        return new ShopCartPresenter((ShopCartContract.View) mActivity);
    }

    @Provides
    public ConfirmSupplierOrderContract.Presenter provideConfirmSupplierOrderPresenter() {
        return new ConfirmSupplierOrderPresenter((ConfirmSupplierOrderContract.View) mActivity);
    }

    @Provides
    public MallOrderDetailContract.Presenter provideMallOrderDetailPresenter() {
        return new MallOrderDetailPresenter((MallOrderDetailContract.View) mActivity);
    }

    @Provides
    public PurchaseOrderPayContract.Presenter providePurchaseOrderPayPresenter() {
        return new PurchaseOrderPayPresenter((PurchaseOrderPayContract.View) mActivity);
    }

    @Provides
    public SupplierListContract.Presenter provideSupplierListPresenter() {
        return new SupplierListPresenter((SupplierListContract.View) mActivity);
    }

    @Provides
    public DeliveryOrderContract.Presenter provideDeliveryOrderPresenter() {
        return new DeliveryOrderPresenter((DeliveryOrderContract.View) mActivity);
    }

    @Provides
    public SalesOrderContract.Presenter provideSalesOrderPresenter() {
        return new SalesOrderPresenter((SalesOrderContract.View) mActivity);
    }
}
