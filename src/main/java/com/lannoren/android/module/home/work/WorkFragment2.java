/*
 * Runs the work tab: three four-column grids of menu tiles, a store picker in the title bar,
 * today's sales figures, and shortcuts to order lists, analysis and the QR scanner. onViewCreated
 * fills the grids from WorkModuleManager and WorkMenu and then subscribes to the store observable.
 * Each store list it receives passes through onObservable and updateStoreTitle. These pick the
 * current store, cache it in UserProfileService, and call getServiceConfiguration.
 * getServiceConfiguration refreshes the menu permissions, adds or removes tiles in
 * WorkModuleManager, and redraws the farmer and shop grids. Sales figures are fetched again on
 * every resume and on each store switch, always for the store id cached in UserProfileService.
 */
package com.lannoren.android.module.home.work;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnFragment;
import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.profile.LoginHistoryHelper;
import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.bill.PartnerBillActivity;
import com.lannoren.android.module.operation.DividerGridItemDecoration;
import com.lannoren.android.module.operation.HotTabListActivity;
import com.lannoren.android.module.operation.OperationMainActivity;
import com.lannoren.android.module.work.analysis.BusinessAnalysisActivity;
import com.lannoren.android.module.work.distribution.DistributionOrderActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.module.work.integration.ui.IntegrationActivity;
import com.lannoren.android.module.work.integration.ui.OpenIntegrationDialog;
import com.lannoren.android.module.work.loan.LoanMenuActivity;
import com.lannoren.android.module.work.notice.NoticeListActivity;
import com.lannoren.android.module.work.overal.HomeSaleBean;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.android.module.work.overal.WorkModuleManager;
import com.lannoren.android.module.work.prescription.ModulePrescriptionActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.module.work.purchase.DTOSupplierInfo;
import com.lannoren.android.module.work.purchase.PurchaseManagementActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.BubbleTipsViewManager;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.qrcode.NDBScanProcessor;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.member.view.MemberListActivity;
import com.lannoren.library.qrcode.QRCodeActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DTOStoreInfo;
import com.nc.any800.utils.CollectionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The layout id comes from the AutoLayout annotation, and WorkFragment2_ViewBinding fills the
 * fields. Every grid reports taps through OnItemListener to onItemClicked, and the store dropdown
 * reports picks through onStoreSwitch.
 */
@AutoLayout(layout = R.layout.fragment_tab_work2)
public class WorkFragment2 extends BaseHnFragment implements WorkMenuAdapter2.OnItemListener, StoreDropdownView.onStoreSwitchListener {

    @BindView(R.id.rv_shop_service)
    RecyclerView mShopServiceRV;
    @BindView(R.id.rv_framer_service)
    RecyclerView mFarmerServiceRV;
    @BindView(R.id.rv_stock_service)
    RecyclerView mStockServceRV;
    /**
     * Uses the R class imported by its full name rather than the one the other fields use; the
     * binding class resolves this id the same way.
     */
    @BindView(com.lannoren.android.R.id.tv_title)
    TextView mStoreTitle;
    @BindView(R.id.tv_daily_sale)
    TextView mDailySale;
    @BindView(R.id.tv_sale_count)
    TextView mSaleCount;
    @BindView(R.id.tv_delivery_ordercount)
    TextView mDeliveryOrderCount;

    private final String TAG = getClass().getSimpleName();

    private WorkMenuAdapter2 mFarmerServiceAdapter;
    private WorkMenuAdapter2 mShopServiceAdapter;
    private WorkMenuAdapter2 mStockServiceAdapter;
    /**
     * Built only when onObservable receives a non-empty list and left null otherwise, so any code
     * that shows or dismisses it relies on mStoreList being non-empty.
     */
    private PopupWindow mStorePopupWnd;
    /**
     * Holds the latest list from the store observable and is null until the first one arrives. The
     * positions given to onStoreSwitch index into this list, because the dropdown is built from
     * it.
     */
    private List<DTOStoreInfo> mStoreList = null;

    /**
     * Left empty; all setup happens in onViewCreated.
     */
    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onViewCreated() {
        // The shop grid reads its items from WorkModuleManager, so updateShopSvcRV can reload it
        // after permissions change.
        mShopServiceAdapter = new WorkMenuAdapter2();
        mShopServiceAdapter.setOnItemListener(this);
        mShopServiceAdapter.refreshData(WorkModuleManager.getInstance().getShopServiceList());
        mShopServiceAdapter.setExtendable(false);

        mFarmerServiceAdapter = new WorkMenuAdapter2();
        mFarmerServiceAdapter.setOnItemListener(this);
        mFarmerServiceAdapter.refreshData(WorkModuleManager.getInstance().getIndexFarmerServiceList());
        // Of the three grids, only the farmer grid is set extendable.
        mFarmerServiceAdapter.setExtendable(true);

        mStockServiceAdapter = new WorkMenuAdapter2();
        mStockServiceAdapter.setOnItemListener(this);
        // The stock grid takes WorkMenu.getStockService() directly, and no method here reloads it,
        // so permission changes never redraw it.
        mStockServiceAdapter.refreshData(WorkMenu.getStockService());
        mStockServiceAdapter.setExtendable(false);

        mShopServiceRV.setAdapter(mShopServiceAdapter);
        // All three grids share the same setup: four columns, fixed size and grid dividers.
        mShopServiceRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mShopServiceRV.setHasFixedSize(true);
        mShopServiceRV.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mFarmerServiceRV.setAdapter(mFarmerServiceAdapter);
        mFarmerServiceRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mFarmerServiceRV.setHasFixedSize(true);
        mFarmerServiceRV.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mStockServceRV.setAdapter(mStockServiceAdapter);
        mStockServceRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mStockServceRV.setHasFixedSize(true);
        mStockServceRV.addItemDecoration(new DividerGridItemDecoration(getContext()));

        // Subscribed only after the adapters and grids exist. Store updates end in
        // updateFarmerSvcRV and updateShopSvcRV, which use those adapters.
        HnStoreService.getInstance().getStoreObservable().subscribe(mObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the figures are fetched afresh each time the tab comes back
        // into view.
        fetchDailySaleData();
    }

    @Override
    public void onObservable(Object obj) {
        // The cast is unchecked, so only the List type is checked at runtime and the element types
        // are not.
        mStoreList = (List<DTOStoreInfo>) obj;
        // Runs before the popup is built. It picks and caches a store even when the list is null
        // or empty, and in that case it clears the title and the cache.
        updateStoreTitle();

        if (mStoreList != null && mStoreList.size() > 0) {
            StoreDropdownView sdv = new StoreDropdownView(getContext());
            sdv.initStoreView(mStoreList);
            sdv.setStoreSwithListener(this);

            // The popup is 230 dp wide, converted to pixels, and its height wraps the dropdown.
            // Each new list replaces the previous window and dropdown.
            mStorePopupWnd = new PopupWindow(sdv, SystemUtil.dp2px(getContext(), 230), ViewGroup.LayoutParams.WRAP_CONTENT);
            mStorePopupWnd.setOutsideTouchable(true);
        }
    }

    @OnClick(com.lannoren.android.R.id.layout_title)
    public void clickStoreTile() {
        // A null or empty list shows a long toast and returns. This also keeps the next line from
        // touching mStorePopupWnd, which is built only for non-empty lists.
        if (mStoreList == null || mStoreList.size() == 0) {
            Toast.makeText(getContext(), "当前并无门店", Toast.LENGTH_LONG).show();
            return;
        }

        // Drops down directly under the title text, with no offset.
        mStorePopupWnd.showAsDropDown(mStoreTitle, 0, 0);
    }

    @OnClick(R.id.scan_code)
    public void clickScanCode() {
        Intent it = new Intent(getActivity(), QRCodeActivity.class);
        // Tells QRCodeActivity how to handle the scan result by passing NDBScanProcessor's fully
        // qualified class name as a string extra.
        it.putExtra("PARAM_RESULT_PROCESSOR_FULL_NAME", NDBScanProcessor.class.getName());
        startActivity(it);
    }

    @OnClick(R.id.layout_daily_sale)
    public void clickDailySale() {
        // Logs the same analytics event with the store id and opens the same screen as the
        // OPERATION_ANALYSIS tile.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("storeId", UserProfileService.getStoreId());
        NDBAnalysis.onEventStart("analysis_module", "app_access_module", extraInfo);
        launchScreen(BusinessAnalysisActivity.class);
    }

    @OnClick(R.id.layout_sale_order)
    public void clickSaleOrder() {
        // Opens the same list screen as clickPendingDeliveryOrder; only the order_status extra
        // differs (RECEIVE here, DELIVER there).
        launchScreen(CommonOrderListActivity.class, BundleBuilder
                .create()
                .put("order_status", OrderStatus.RECEIVE));
    }

    @OnClick(R.id.layout_pending_deliveryorder)
    public void clickPendingDeliveryOrder() {
        launchScreen(CommonOrderListActivity.class, BundleBuilder
                .create()
                .put("order_status", OrderStatus.DELIVER));
    }

    @Override
    public void onItemClicked(WorkMenu menu) {
        // Every tile needs an available store first; if there is none, a toast is shown and
        // nothing below runs.
        if (!UserProfileService.isStoreAvailiable()) {
            ToastUtil.showToast("请先选择门店！");
            return;
        }

        // One map, holding only the store id, is built for all the analytics events below. Some
        // cases launch their screen without logging an event.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("storeId", UserProfileService.getStoreId());
        switch (menu) {
            case TRADE:
                NDBAnalysis.onEventStart("trade_module", "app_access_module", extraInfo);
                launchScreen(TransactionManagementActivity.class);
                break;
            case MEMBER:
                NDBAnalysis.onEventStart("member_module", "app_access_module", extraInfo);
                launchScreen(MemberListActivity.class);
                break;
            case GOODS:
                // GOODS and NOTICE also need a valid store id string, on top of the store check
                // above.
                if (!TextUtil.isValidate(UserProfileService.getStoreId())) {
                    ToastUtil.showToast("请先选择您的门店!");
                    return;
                }
                NDBAnalysis.onEventStart("goods_module", "app_access_module", extraInfo);
                launchScreen(GoodsManageActivity.class);
                break;
            case STOCK_SEARCH:
                launchScreen(StockSearchActivity.class);
                break;
            case PRESCRIPTION:
                NDBAnalysis.onEventStart("prescription_module", "app_access_module", extraInfo);
                launchScreen(ModulePrescriptionActivity.class);
                break;
            case NOTICE:
                if (!TextUtil.isValidate(UserProfileService.getStoreId())) {
                    ToastUtil.showToast("请先选择您的门店!");
                    return;
                }
                NDBAnalysis.onEventStart("notice_module", "app_access_module", extraInfo);
                launchScreen(NoticeListActivity.class);
                break;
            case OPERATION_ANALYSIS:
                NDBAnalysis.onEventStart("analysis_module", "app_access_module", extraInfo);
                launchScreen(BusinessAnalysisActivity.class);
                break;
            case EXPERT:
                // The page path is appended to ApplicationConfigImpl.SERVERPATH under an http
                // scheme and opened in WebViewActivity with a fixed title.
                @SuppressWarnings("UnnecessaryLocalVariable") final String SERVICE_URL = "http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/expertAppointment/index.html";
                WebViewActivity.launchWebViewActivity(getActivity(), SERVICE_URL, "专家预约");
                break;
            case OPERATION_MANAGEMENT:
                NDBAnalysis.onEventStart("trade_module", "app_access_module", extraInfo);
                launchScreen(OperationMainActivity.class);
                break;
            case INTEGRATION:
                // Without the integration permission, a dialog opens that touches outside it do
                // not close. With the permission, the store's integration amount is converted with
                // Double.valueOf and passed as the store_integration extra.
                if (!UserProfileService.hasIntegrationMenuPermission()) {
                    OpenIntegrationDialog dialog = new OpenIntegrationDialog(getActivity(), R.style.Dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    launchScreen(IntegrationActivity.class, BundleBuilder.create()
                            .put("store_integration", Double.valueOf(UserProfileService.getStoreIntegrationAmount()))
                            .build());
                }
                break;
            case WORK_LOAN:
                launchScreen(LoanMenuActivity.class);
                break;

            case PLUS_VIP_SERVICE:
                // A status of 2 shows the contact-service dialog for this feature; any other
                // status logs the event and opens the screen. The same rule holds for
                // PLUS_PUBLISH_HOTSALES below.
                if (menu.getStatus() == 2) {
                    showCallServiceDialog("VIP服务");
                } else {
                    NDBAnalysis.onEventStart("vip_module", "app_access_module", extraInfo);
                    launchScreen(VipServiceActivity.class);
                }
                break;

            case PLUS_PUBLISH_HOTSALES:
                if (menu.getStatus() == 2) {
                    showCallServiceDialog("发布热卖服务");
                } else {
                    launchScreen(HotTabListActivity.class);
                }
                break;
            case PLUS_STOCK_PURCHASE:
                // Works only after fetchSupplierList has cached a supplier; with nothing cached,
                // the tap does nothing. Opening the shop also marks the bubble tip as read.
                if (SupplierCacheService.getSupplierInfo() != null) {
                    BubbleTipsViewManager.setHasRead(true);
                    ShopWebViewActivity.launchShopWebViewActivity(getActivity());
                }
                break;
            case PURCHASE:
                launchScreen(PurchaseManagementActivity.class);
                break;
            case COOPERATIONBILL:
                launchScreen(PartnerBillActivity.class);
                break;
            case DISTRIBUTION_ORDER:
                launchScreen(DistributionOrderActivity.class);
                break;
            case MORE:
                // Started for a result with request code 1002.
                launchScreenForResult(OveralWorkModuleActivity.class, 1002);
                break;
        }
    }

    /**
     * Bubble events from the grids are ignored.
     */
    @Override
    public void onItemBubbled(int type, int tipsVisibility) {

    }

    @Override
    public void onStoreSwitch(int position) {
        // The new store is shown and cached first, because fetchDailySaleData and
        // getServiceConfiguration both read the store id from UserProfileService. The popup is
        // dismissed only after both requests have been started.
        mStoreTitle.setText(mStoreList.get(position).getStoreName());
        UserProfileService.newOrUpdateStoreInfo(mStoreList.get(position));
        fetchDailySaleData();//对应的销售数据应切换
        getServiceConfiguration();
        mStorePopupWnd.dismiss();
    }

    /**
     * Called after getServiceConfiguration has changed WorkModuleManager's lists;
     * notifyDataSetChanged redraws every tile, since tiles may have been added or removed.
     */
    public void updateFarmerSvcRV() {
        mFarmerServiceAdapter.refreshData(WorkModuleManager.getInstance().getIndexFarmerServiceList());
        mFarmerServiceAdapter.notifyDataSetChanged();
    }

    public void updateShopSvcRV() {
        mShopServiceAdapter.refreshData(WorkModuleManager.getInstance().getShopServiceList());
        mShopServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the cached store id. A null body is only logged, and errors are ignored, so the last
     * shown figures stay. Today's amount is shown with a ¥ prefix and formatted by
     * TextUtil.getDoubleFormat.
     */
    private void fetchDailySaleData() {
        RestApi.get().fetchHomeSaleData(UserProfileService.getStoreId(), new RequestCallback<HomeSaleBean>() {
            @Override
            public void onSuccess(Object tag, HomeSaleBean dto) {
                if (dto == null) {
                    Trace.d(TAG, "[fetchHomeSaleData] dto is null");
                    return;
                }

                // The amount is parsed with Double.valueOf before formatting, and both counts are
                // shown followed by a space and a unit character.
                mDailySale.setText(Html.fromHtml("¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getTodayamount()))));
                mSaleCount.setText(dto.getOrderCount() + " 笔");
                mDeliveryOrderCount.setText(dto.getUnDeliveryCount() + " 笔");
            }

            @Override
            public void onResponseError(int code, String errorMsg) {
            }

        });
    }

    /**
     * Does nothing when the cached store id is not valid. On success it caches the permissions,
     * sets VIP availability from isJoinIncrement, and adds or removes the supplier tile. It
     * fetches suppliers only when the purchase-mall permission is granted, and then redraws both
     * the farmer and shop grids.
     */
    private void getServiceConfiguration() {
        final String cTargetStoreId = UserProfileService.getStoreId();
        if (TextUtil.isValidate(cTargetStoreId)) {
            // This API takes the store id parsed to an int, while the RestApi calls take the
            // string id.
            IntegrationApi.get().queryStoreIntegrationRecharge(NumberUtils.parseInt(cTargetStoreId), new RequestCallback<DTOStoreMenuPermission>() {
                @Override
                public void onSuccess(Object tag, DTOStoreMenuPermission dto) {
                    UserProfileService.newOrUpdateStoreMenuPermission(dto);
                    WorkModuleManager.getInstance().setVIPSvcAvailability(dto.isJoinIncrement());
                    if (dto.hasPurchaseMallMenuPermission()) {
                        WorkModuleManager.getInstance().addSupplierService();
                        fetchSupplierList();
                    } else {
                        WorkModuleManager.getInstance().removeSupplierService();
                    }

                    updateFarmerSvcRV();
                    updateShopSvcRV();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                    // On error the server message is shown in a toast, and the grids keep their
                    // previous tiles.
                    ToastUtil.showToast("获取积分余额和增值菜单接口出错: " + errorMsg);
                }
            });

        }
    }

    /**
     * Only the first supplier returned is cached. A null or empty array shows a toast and leaves
     * the cache unchanged, and request errors are only logged.
     */
    private void fetchSupplierList() {
        RestApi.get().fetchSupplierList(UserProfileService.getStoreId(), new RequestCallback<DTOSupplierInfo[]>() {
            @Override
            public void onSuccess(Object tag, DTOSupplierInfo[] dto) {
                if (dto == null || dto.length == 0) {
                    ToastUtil.showToast("供应商信息不存在,采购商城功能不可用");
                    return;
                }
                final DTOSupplierInfo selectedSupplier = dto[0];
                SupplierCacheService.saveSupplierInfo(selectedSupplier);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.e("[getListWholesaleInfo]：" + message);
            }
        });
    }

    /**
     * Handles three cases. With no valid list, it clears the title and the cached store and skips
     * the permission query. If the cached store is still in the list, that store is kept.
     * Otherwise LoginHistoryHelper chooses an initial store for the current user from the list.
     * The last two cases then refresh permissions.
     */
    private void updateStoreTitle() {
        DTOStoreInfo storeInfo = UserProfileService.getStoreInfo();
        if (!CollectionUtil.isValidate(mStoreList)) {//无有效门店,更新显示和缓存
            mStoreTitle.setText("暂无门店");
            UserProfileService.newOrUpdateStoreInfo(null);
        } else if (storeInfo != null && mStoreList.contains(storeInfo)) {
            //更新当前门店显示和缓存
            if (storeInfo.isStoreInfoAvailable()) {
                mStoreTitle.setText(storeInfo.getStoreName());
                UserProfileService.newOrUpdateStoreInfo(storeInfo);
            } else {
                int index = mStoreList.indexOf(storeInfo);
                mStoreTitle.setText(mStoreList.get(index).getStoreName());
                UserProfileService.newOrUpdateStoreInfo(mStoreList.get(index));
            }

            getServiceConfiguration();
        } else {
            String userId = UserProfileService.getUserId();
            DTOStoreInfo initStore = LoginHistoryHelper.findBestStoreAsInitialSelected(userId, mStoreList);
            mStoreTitle.setText(initStore.getStoreName());
            UserProfileService.newOrUpdateStoreInfo(initStore);

            getServiceConfiguration();
        }
    }

    /**
     * type is inserted into the message. The positive button dismisses the dialog before it tries
     * a direct call to the number shown in the text.
     */
    private void showCallServiceDialog(String type) {
        final GeneralDialog dialog = CustomDialog.createDialog(getContext());
        dialog.setContent("你暂时还没有开通" + type + ", 请联系客服4000000000");
        dialog.setCancelable(true);
        dialog.setPositiveButton("拨打客服", new OnClickListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it,
                // startActivity throws SecurityException and the dialer opens instead.
                Intent intent = new Intent().setAction("android.intent.action.CALL");
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, data));
                }
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
