/*
 * Implements HnDIComponent by wiring, for each of the fourteen screen activities, a presenter
 * provider from HnDIModule into a members injector for BaseHnActivity. A Builder must receive a
 * non-null HnDIModule before build(). The constructor then runs initialize once, which fills all
 * forty-two fields in a fixed per-screen order: provider, then BaseHnActivity injector, then the
 * activity injector that delegates to it. Each inject overload just hands the activity to its
 * prepared injector, so the wiring happens while the component is built.
 */
package com.lannoren.android.di;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.BaseHnActivity_MembersInjector;
import com.lannoren.android.module.mine.OperatingStatisticsActivity;
import com.lannoren.android.module.mine.OperatingStatisticsContract;
import com.lannoren.android.module.operation.CreditMemberActivity;
import com.lannoren.android.module.operation.contract.CreditMemberContract;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.recharge.RechargeContract;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.goods.ChooseGoodsContract;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchContract;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchContract;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.android.module.work.overal.OveralWorkModuleContract;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartActivity;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartContract;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderContract;
import com.lannoren.android.module.work.purchase.MallOrderDetailActivity;
import com.lannoren.android.module.work.purchase.MallOrderDetailContract;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayActivity;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayContract;
import com.lannoren.android.module.work.purchase.SupplierListActivity;
import com.lannoren.android.module.work.purchase.SupplierListContract;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderActivity;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderContract;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderContract;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The component has no field for the module itself; only the factories created in initialize
 * receive it. It holds providers and injectors, not presenters.
 */
public final class DaggerHnDIComponent implements HnDIComponent {
  /**
   * Source of this screen's presenter: a factory over the module, stored without any caching
   * wrapper, so whether repeated get calls share one presenter depends on that factory.
   */
  private Provider<OperatingStatisticsContract.Presenter>
      provideOperatingStatisticsPresenterProvider;

  /**
   * Fills the members BaseHnActivity declares for this contract's presenter. The numbered variants
   * below do the same for the other contracts, and their suffix follows the order of initialize,
   * not the screen name.
   */
  private MembersInjector<BaseHnActivity<OperatingStatisticsContract.Presenter>>
      baseHnActivityMembersInjector;

  /**
   * Typed for the concrete activity, but it only delegates to the BaseHnActivity injector above,
   * so members declared on the activity class itself get nothing from this component.
   */
  private MembersInjector<OperatingStatisticsActivity> operatingStatisticsActivityMembersInjector;

  private Provider<CreditMemberContract.Presenter> provideCreditMemberPresenterProvider;

  private MembersInjector<BaseHnActivity<CreditMemberContract.Presenter>>
      baseHnActivityMembersInjector1;

  private MembersInjector<CreditMemberActivity> creditMemberActivityMembersInjector;

  private Provider<RechargeContract.Presenter> provideRechargePresenterProvider;

  private MembersInjector<BaseHnActivity<RechargeContract.Presenter>> baseHnActivityMembersInjector2;

  private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

  private Provider<ChooseGoodsContract.Presenter> provideChooseGoodsPresenterProvider;

  private MembersInjector<BaseHnActivity<ChooseGoodsContract.Presenter>>
      baseHnActivityMembersInjector3;

  private MembersInjector<ChooseGoodsActivity> chooseGoodsActivityMembersInjector;

  private Provider<GoodsSearchContract.Presenter> provideGoodsSearchPresenterProvider;

  private MembersInjector<BaseHnActivity<GoodsSearchContract.Presenter>>
      baseHnActivityMembersInjector4;

  private MembersInjector<GoodsSearchActivity> goodsSearchActivityMembersInjector;

  private Provider<StockSearchContract.Presenter> provideStockSearchPresenterProvider;

  private MembersInjector<BaseHnActivity<StockSearchContract.Presenter>>
      baseHnActivityMembersInjector5;

  private MembersInjector<StockSearchActivity> stockSearchActivityMembersInjector;

  private Provider<OveralWorkModuleContract.Presenter> provideOveralWorkModulePresenterProvider;

  private MembersInjector<BaseHnActivity<OveralWorkModuleContract.Presenter>>
      baseHnActivityMembersInjector6;

  private MembersInjector<OveralWorkModuleActivity> overalWorkModuleActivityMembersInjector;

  private Provider<ShopCartContract.Presenter> provideShopCartPresenterProvider;

  private MembersInjector<BaseHnActivity<ShopCartContract.Presenter>> baseHnActivityMembersInjector7;

  private MembersInjector<ShopCartActivity> shopCartActivityMembersInjector;

  private Provider<ConfirmSupplierOrderContract.Presenter>
      provideConfirmSupplierOrderPresenterProvider;

  private MembersInjector<BaseHnActivity<ConfirmSupplierOrderContract.Presenter>>
      baseHnActivityMembersInjector8;

  private MembersInjector<ConfirmSupplierOrderActivity> confirmSupplierOrderActivityMembersInjector;

  private Provider<MallOrderDetailContract.Presenter> provideMallOrderDetailPresenterProvider;

  private MembersInjector<BaseHnActivity<MallOrderDetailContract.Presenter>>
      baseHnActivityMembersInjector9;

  private MembersInjector<MallOrderDetailActivity> mallOrderDetailActivityMembersInjector;

  private Provider<PurchaseOrderPayContract.Presenter> providePurchaseOrderPayPresenterProvider;

  private MembersInjector<BaseHnActivity<PurchaseOrderPayContract.Presenter>>
      baseHnActivityMembersInjector10;

  private MembersInjector<PurchaseOrderPayActivity> purchaseOrderPayActivityMembersInjector;

  private Provider<SupplierListContract.Presenter> provideSupplierListPresenterProvider;

  private MembersInjector<BaseHnActivity<SupplierListContract.Presenter>>
      baseHnActivityMembersInjector11;

  private MembersInjector<SupplierListActivity> supplierListActivityMembersInjector;

  private Provider<DeliveryOrderContract.Presenter> provideDeliveryOrderPresenterProvider;

  private MembersInjector<BaseHnActivity<DeliveryOrderContract.Presenter>>
      baseHnActivityMembersInjector12;

  private MembersInjector<DeliveryOrderActivity> deliveryOrderActivityMembersInjector;

  private Provider<SalesOrderContract.Presenter> provideSalesOrderPresenterProvider;

  private MembersInjector<BaseHnActivity<SalesOrderContract.Presenter>>
      baseHnActivityMembersInjector13;

  private MembersInjector<SalesOrderActivity> salesOrderActivityMembersInjector;

  /**
   * Private so that instances only come from Builder.build, which has already rejected a missing
   * module. The assert runs only when the JVM has assertions enabled; otherwise a null builder
   * would fail inside initialize when builder.hnDIModule is read.
   */
  private DaggerHnDIComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point used by BaseAutoInjectActivity; each call returns a new Builder with no module
   * set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order within each screen's three steps matters: creating the injector reads the provider
   * field, and delegatingTo reads the injector field. Assigning them in another order would hand
   * null references to the create calls.
   */
  private void initialize(final Builder builder) {
    // Every provider is created from the builder's module, so all presenters in one component come
    // from the same HnDIModule instance.
    this.provideOperatingStatisticsPresenterProvider = HnDIModule_ProvideOperatingStatisticsPresenterFactory.create(builder.hnDIModule);
    // MembersInjectors.noOp() stands in for the injector of BaseHnActivity's supertype, so nothing
    // above BaseHnActivity is filled; only members BaseHnActivity declares receive values from
    // this provider.
    this.baseHnActivityMembersInjector = BaseHnActivity_MembersInjector.create(MembersInjectors.noOp(), provideOperatingStatisticsPresenterProvider);
    // delegatingTo reuses the supertype injector for the subtype. Its generic bound requires
    // OperatingStatisticsActivity to be a BaseHnActivity<OperatingStatisticsContract.Presenter>,
    // so changing that activity's presenter type breaks this line at compile time.
    this.operatingStatisticsActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector);
    this.provideCreditMemberPresenterProvider =
        HnDIModule_ProvideCreditMemberPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector1 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideCreditMemberPresenterProvider);
    this.creditMemberActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector1);
    this.provideRechargePresenterProvider = HnDIModule_ProvideRechargePresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector2 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideRechargePresenterProvider);
    this.rechargeActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector2);
    this.provideChooseGoodsPresenterProvider =
        HnDIModule_ProvideChooseGoodsPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector3 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideChooseGoodsPresenterProvider);
    this.chooseGoodsActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector3);
    this.provideGoodsSearchPresenterProvider =
        HnDIModule_ProvideGoodsSearchPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector4 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideGoodsSearchPresenterProvider);
    this.goodsSearchActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector4);
    this.provideStockSearchPresenterProvider =
        HnDIModule_ProvideStockSearchPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector5 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideStockSearchPresenterProvider);
    this.stockSearchActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector5);
    // The same provider, injector, delegate pattern repeats for every remaining screen. A new
    // screen needs its own factory, three fields, these three assignments and an inject override.
    this.provideOveralWorkModulePresenterProvider =
        HnDIModule_ProvideOveralWorkModulePresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector6 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideOveralWorkModulePresenterProvider);
    this.overalWorkModuleActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector6);
    this.provideShopCartPresenterProvider = HnDIModule_ProvideShopCartPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector7 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideShopCartPresenterProvider);
    this.shopCartActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector7);
    this.provideConfirmSupplierOrderPresenterProvider =
        HnDIModule_ProvideConfirmSupplierOrderPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector8 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideConfirmSupplierOrderPresenterProvider);
    this.confirmSupplierOrderActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector8);
    this.provideMallOrderDetailPresenterProvider =
        HnDIModule_ProvideMallOrderDetailPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector9 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideMallOrderDetailPresenterProvider);
    this.mallOrderDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector9);
    this.providePurchaseOrderPayPresenterProvider =
        HnDIModule_ProvidePurchaseOrderPayPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector10 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), providePurchaseOrderPayPresenterProvider);
    this.purchaseOrderPayActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector10);
    this.provideSupplierListPresenterProvider =
        HnDIModule_ProvideSupplierListPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector11 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideSupplierListPresenterProvider);
    this.supplierListActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector11);
    this.provideDeliveryOrderPresenterProvider =
        HnDIModule_ProvideDeliveryOrderPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector12 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDeliveryOrderPresenterProvider);
    this.deliveryOrderActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector12);
    this.provideSalesOrderPresenterProvider =
        HnDIModule_ProvideSalesOrderPresenterFactory.create(builder.hnDIModule);
    this.baseHnActivityMembersInjector13 =
        BaseHnActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideSalesOrderPresenterProvider);
    // After this last assignment every field has been assigned, and the inject methods below rely
    // on initialize having finished.
    this.salesOrderActivityMembersInjector =
        MembersInjectors.delegatingTo(baseHnActivityMembersInjector13);
  }

  /**
   * Trace for one call: injectMembers here forwards to baseHnActivityMembersInjector, which fills
   * BaseHnActivity's members from provideOperatingStatisticsPresenterProvider; the no-op supertype
   * injector adds nothing.
   */
  @Override
  public void inject(OperatingStatisticsActivity activity) {
    operatingStatisticsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreditMemberActivity activity) {
    creditMemberActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RechargeActivity activity) {
    rechargeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChooseGoodsActivity activity) {
    chooseGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodsSearchActivity activity) {
    goodsSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StockSearchActivity activity) {
    stockSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OveralWorkModuleActivity activity) {
    overalWorkModuleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopCartActivity activity) {
    shopCartActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ConfirmSupplierOrderActivity activity) {
    confirmSupplierOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MallOrderDetailActivity activity) {
    mallOrderDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PurchaseOrderPayActivity activity) {
    purchaseOrderPayActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SupplierListActivity activity) {
    supplierListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeliveryOrderActivity activity) {
    deliveryOrderActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Every method declared by HnDIComponent has one override here, one per screen, so adding a
   * screen to the interface without a matching override here stops this class from compiling.
   */
  @Override
  public void inject(SalesOrderActivity activity) {
    salesOrderActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Holds the one required module until build. The constructor reads it during initialize, so
   * changing the builder afterwards does not affect a component already built.
   */
  public static final class Builder {
    private HnDIModule hnDIModule;

    private Builder() {}

    /**
     * Returns the interface type, so callers see only the inject methods. builder().build()
     * without a module throws IllegalStateException before any provider is made.
     */
    public HnDIComponent build() {
      if (hnDIModule == null) {
        throw new IllegalStateException("hnDIModule must be set");
      }
      return new DaggerHnDIComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so build's check only catches the never-set
     * case; calling this twice keeps the last module.
     */
    public Builder hnDIModule(HnDIModule hnDIModule) {
      if (hnDIModule == null) {
        throw new NullPointerException("hnDIModule");
      }
      this.hnDIModule = hnDIModule;
      // Returning this allows the chained builder().hnDIModule(...).build() call used by the
      // activity base class.
      return this;
    }
  }
}
