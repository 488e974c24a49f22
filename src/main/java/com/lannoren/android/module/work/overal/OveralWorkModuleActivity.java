/*
 * Shows an all-apps screen with three four-column grids of work menu tiles, loads a configurable
 * banner, and routes tile taps to other screens. The service grid uses DetailWorkMenuAdapter. The
 * title bar's right button switches that grid between normal and edit mode and saves the edited
 * list when leaving edit mode. This activity is the item listener of all three adapters.
 * onItemClicked handles taps from every grid, and onItemBubbled animates the tip bubble that the
 * detail adapter asks for.
 */
package com.lannoren.android.module.work.overal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.home.work.WorkMenu;
import com.lannoren.android.module.home.work.WorkMenuAdapter2;
import com.lannoren.android.module.mine.bill.PartnerBillActivity;
import com.lannoren.android.module.operation.DividerGridItemDecoration;
import com.lannoren.android.module.operation.HotTabListActivity;
import com.lannoren.android.module.operation.OperationMainActivity;
import com.lannoren.android.module.work.analysis.BusinessAnalysisActivity;
import com.lannoren.android.module.work.distribution.DistributionOrderActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.android.module.work.integration.ui.IntegrationActivity;
import com.lannoren.android.module.work.integration.ui.OpenIntegrationDialog;
import com.lannoren.android.module.work.loan.LoanMenuActivity;
import com.lannoren.android.module.work.notice.NoticeListActivity;
import com.lannoren.android.module.work.prescription.ModulePrescriptionActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.module.work.purchase.PurchaseManagementActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.BubbleTipsViewManager;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.member.view.MemberListActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.BubbleLayout;

import java.util.HashMap;

@AutoWire(presenter = OveralWorkModulePresenter.class)
@AutoLayout(layout = R.layout.activity_overal_workmodule, title = "全部应用", title_right = "编辑")
public class OveralWorkModuleActivity extends BaseHnActivity<OveralWorkModuleContract.Presenter>
        implements OveralWorkModuleContract.View, WorkMenuAdapter2.OnItemListener {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.rv_framer_service)
    RecyclerView mFarmerServiceRV;
    @BindView(R.id.rv_stock_service)
    RecyclerView mStockServceRV;
    @BindView(R.id.rv_shop_service)
    RecyclerView mShopServiceRV;
    @BindView(R.id.work_banner)
    ImageView mBannerImage;
    /**
     * onItemBubbled positions this view through FrameLayout margins, so its parent in the layout
     * must be a FrameLayout for the cast there to succeed.
     */
    @BindView(R.id.notification_bubble)
    BubbleLayout mNotificationBubble;

    private DetailWorkMenuAdapter mFarmerServiceAdapter;
    private WorkMenuAdapter2 mShopServiceAdapter;
    private WorkMenuAdapter2 mStockServiceAdapter;

    @Override
    protected void onViewCreated() {
        // Each adapter gets this activity as its listener before its data is loaded. The shop and
        // service lists come from WorkModuleManager, while the stock grid uses the list from
        // WorkMenu.getStockService.
        mShopServiceAdapter = new WorkMenuAdapter2();
        mShopServiceAdapter.setOnItemListener(this);
        mShopServiceAdapter.refreshData(WorkModuleManager.getInstance().getShopServiceList());
        mFarmerServiceAdapter = new DetailWorkMenuAdapter();
        mFarmerServiceAdapter.setOnItemListener(this);
        mFarmerServiceAdapter.refreshData(WorkModuleManager.getInstance().getFarmerServiceList());

        mStockServiceAdapter = new WorkMenuAdapter2();
        mStockServiceAdapter.setOnItemListener(this);
        mStockServiceAdapter.refreshData(WorkMenu.getStockService());
        mShopServiceRV.setAdapter(mShopServiceAdapter);
        mShopServiceRV.setLayoutManager(new GridLayoutManager(this, 4));
        mShopServiceRV.setHasFixedSize(true);
        mShopServiceRV.addItemDecoration(new DividerGridItemDecoration(this));

        // Binding the stock purchase tile in this grid can schedule the tip bubble, which calls
        // back into onItemBubbled.
        mFarmerServiceRV.setAdapter(mFarmerServiceAdapter);
        mFarmerServiceRV.setLayoutManager(new GridLayoutManager(this, 4));
        mFarmerServiceRV.setHasFixedSize(true);
        mFarmerServiceRV.addItemDecoration(new DividerGridItemDecoration(this));

        mStockServceRV.setAdapter(mStockServiceAdapter);
        mStockServceRV.setLayoutManager(new GridLayoutManager(this, 4));
        mStockServceRV.setHasFixedSize(true);
        mStockServceRV.addItemDecoration(new DividerGridItemDecoration(this));
        // Runs last, and any failure inside it is caught and logged, so the grid setup above is
        // not affected.
        loadConfigBanner();
    }

    @Override
    public void onNavigationRightClicked() {
        // Entering edit mode only swaps the title and the mode. syncFarmerServiceList saves only
        // on the way out, so until then the stored list stays as it was.
        if (mFarmerServiceAdapter.getAdapterMode() == DetailWorkMenuAdapter.MODE_NORMAL) {
            mTitleFrame.configTitleBar(0, "返回", "全部应用", 0, "保存");
            mFarmerServiceAdapter.setAdapterMode(DetailWorkMenuAdapter.MODE_EDIT);
        } else {
            mFarmerServiceAdapter.syncFarmerServiceList();
            mTitleFrame.configTitleBar(0, "返回", "全部应用", 0, "编辑");
            mFarmerServiceAdapter.setAdapterMode(DetailWorkMenuAdapter.MODE_NORMAL);
        }
        // Rebinding every tile shows or hides the badges, because onBindViewHolder reads the mode.
        mFarmerServiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {

    }

    /**
     * 点击banner打开配置的跳转链接
     */
    @OnClick(R.id.work_banner)
    public void clickWorkBanner() {
        String configRedirectUrl = SystemConfigManager.getInstance().getConfigRedirectUrl();
        String configRedirectTitle = SystemConfigManager.getInstance().getConfigRedirectTitle();
        // Opens only when the configured URL is non-empty and passes TextUtil.isURL; otherwise the
        // tap does nothing.
        if (!TextUtils.isEmpty(configRedirectUrl) && TextUtil.isURL(configRedirectUrl)) {
            WebViewActivity.launchWebViewActivity(this, configRedirectUrl, configRedirectTitle);
        }
    }

    @Override
    public void onItemClicked(final WorkMenu workMenu) {
        // 编辑状态下不做跳转
        if (mFarmerServiceAdapter.getAdapterMode() == DetailWorkMenuAdapter.MODE_EDIT) {
            ToastUtil.showToast("请先保存农丁服务");
            return;
        }
        if (!UserProfileService.isStoreAvailiable()) {
            ToastUtil.showToast("请先选择门店！");
            return;
        }
        // The analytics events below share this map keyed by storeId. Cases such as STOCK_SEARCH,
        // WORK_LOAN and PURCHASE launch without an event.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", UserProfileService.getStoreId());

        switch (workMenu) {
            case TRADE:
                NDBAnalysis.onEventStart("trade_module", "app_access_module", map);
                // 进入交易管理
                launchScreen(TransactionManagementActivity.class);
                break;
            case MEMBER:
                // 进入会员管理
                NDBAnalysis.onEventStart("member_module", "app_access_module", map);
                launchScreen(MemberListActivity.class);
                break;
            case GOODS:
                // 商品管理　
                if (!TextUtil.isValidate(UserProfileService.getStoreId())) {
                    ToastUtil.showToast("请先选择您的门店!");
                } else {
                    NDBAnalysis.onEventStart("goods_module", "app_access_module", map);
                    launchScreen(GoodsManageActivity.class);
                }
                break;
            case STOCK_SEARCH:
                // 库存查询　
                launchScreen(StockSearchActivity.class);
                break;
            case PRESCRIPTION:
                // 药方
                NDBAnalysis.onEventStart("prescription_module", "app_access_module", map);
                launchScreen(ModulePrescriptionActivity.class);
                break;
            case NOTICE:
                if (!TextUtil.isValidate(UserProfileService.getStoreId())) {
                    ToastUtil.showToast("请先选择您的门店!");
                } else {
                    NDBAnalysis.onEventStart("notice_module", "app_access_module", map);
                    launchScreen(NoticeListActivity.class);
                }
                break;
            case OPERATION_ANALYSIS:
                // 经营分析
                NDBAnalysis.onEventStart("analysis_module", "app_access_module", map);
                launchScreen(BusinessAnalysisActivity.class);
                break;
            case EXPERT:
                // 专家预约
                String expertListUrl = "http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/expertAppointment/index.html";
                WebViewActivity.launchWebViewActivity(this, expertListUrl, "专家预约");
                break;
            case OPERATION_MANAGEMENT:
                // 经营管理
                NDBAnalysis.onEventStart("trade_module", "app_access_module", map);
                launchScreen(OperationMainActivity.class);
                break;
            case INTEGRATION:
                // Without the menu permission, a dialog opens that touching outside does not
                // close. With the permission, the store integration amount is passed as a Double
                // under "store_integration".
                if (!UserProfileService.hasIntegrationMenuPermission()) {
                    final OpenIntegrationDialog openIntegrationDialog = new OpenIntegrationDialog(this, R.style.Dialog);
                    openIntegrationDialog.setCanceledOnTouchOutside(false);
                    openIntegrationDialog.show();
                } else {
                    launchScreen(IntegrationActivity.class, BundleBuilder.create().put("store_integration", Double.valueOf(UserProfileService.getStoreIntegrationAmount())).build());
                }
                break;
            case WORK_LOAN:
                launchScreen(LoanMenuActivity.class);
                break;
            case PLUS_VIP_SERVICE:
                // Status 2 opens the call service dialog instead of the screen; any other status
                // opens the screen.
                if (workMenu.getStatus() == 2) {
                    showCallServiceDialog("VIP服务");
                } else {
                    NDBAnalysis.onEventStart("vip_module", "app_access_module", map);
                    launchScreen(VipServiceActivity.class);
                }
                break;
            case PLUS_PUBLISH_HOTSALES:
                if (workMenu.getStatus() == 2) {
                    showCallServiceDialog("发布热卖服务");
                } else {
                    launchScreen(HotTabListActivity.class);
                }
                break;
            case PLUS_STOCK_PURCHASE:
                // Without cached supplier info the tap does nothing. Otherwise the tip is marked
                // read, so DetailWorkMenuAdapter stops scheduling the bubble for this tile.
                if (SupplierCacheService.getSupplierInfo() != null) {
                    BubbleTipsViewManager.setHasRead(true);
                    ShopWebViewActivity.launchShopWebViewActivity(this);
                }
                break;
            case PURCHASE:
                launchScreen(PurchaseManagementActivity.class);
                break;
            case COOPERATIONBILL:
                //版图账单
                launchScreen(PartnerBillActivity.class);
                break;
            case DISTRIBUTION_ORDER:
                //分销订单
                launchScreen(DistributionOrderActivity.class);
                break;
            case MORE:
                // Starts another instance of this same screen.
                launchScreen(OveralWorkModuleActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemBubbled(final int x, final int y) {
        Trace.d("lingshan", "onItemBubbled : " + x + ", " + y);
        // Nine keyframes are spread evenly over the animation's progress. Alpha rises from 0 to 1
        // in the first eighth, holds at 1 for six eighths, and falls back to 0 in the last eighth,
        // all within the 4000ms set below.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1, 1, 1, 1, 1, 1, 1, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 动画过程中的即时透明度（0-1）
                float animValue = (float) animation.getAnimatedValue();

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNotificationBubble.getLayoutParams();
                // The same x and y from the adapter's bubble calculation are applied as margins on
                // every frame, together with the current alpha.
                lp.leftMargin = x;
                lp.topMargin = y;
                mNotificationBubble.setLayoutParams(lp);
                mNotificationBubble.setAlpha(animValue);

            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The bubble is visible only while the animation runs; onAnimationEnd hides it
                // again after the fade-out.
                mNotificationBubble.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mNotificationBubble.setVisibility(View.GONE);
            }
        });

        valueAnimator.setDuration(4000);
        valueAnimator.start();
    }

    /***
     * 加载banner
     */
    private void loadConfigBanner() {
        try {
            // Any exception while reading the config or starting the load is logged and swallowed,
            // leaving the banner view as the layout set it.
            String configBannerUrl = SystemConfigManager.getInstance().getConfigBannerUrl();
            if (!TextUtils.isEmpty(configBannerUrl)) {
                GlideService.with().load(mBannerImage, configBannerUrl);
            }
        } catch (Exception e) {
            Trace.e(TAG, "[loadConfigBanner] Exception : " + e);
        }
    }

    /**
     * 提示用户 没有购买服务 拨打客服
     */
    private void showCallServiceDialog(String serviceName) {
        final GeneralDialog gg = CustomDialog.createDialog(this);
        gg.setContent("你暂时还没有开通" + serviceName + ", 请联系客服4000000000");
        gg.setCancelable(true);
        gg.setPositiveButton("拨打客服", new OnClickListener() {
            @Override
            public void onClick() {
                gg.dismiss();
                // ACTION_CALL places the call directly and throws SecurityException when the app
                // lacks call permission. The catch then opens the dialer with the same number for
                // the user to call by hand.
                Intent intent = new Intent().setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, data));
                }
            }
        });
        // Cancelling only closes the dialog; nothing is launched.
        gg.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                gg.dismiss();
            }
        });
        gg.show();
    }
}
