/*
 * Drives the work tab of the home screen: a config-driven banner, a store title, and two
 * four-column grids of menu tiles (general and value-added). On each resume it queries the user's
 * stores. setTitleName then picks the current store and saves it through UserProfileService. When
 * a store is picked, it requests that store's menu permissions and posts a HomeEvent carrying the
 * store id. The permission reply rebuilds the value-added grid and, when purchase-mall access is
 * granted, caches a supplier that the purchase tile needs. Tapping the title opens a popup that
 * switches stores through the same save, permission and event steps.
 */
package com.lannoren.android.module.home.work;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.event.HomeEvent;
import com.lannoren.android.core.profile.LoginHistoryHelper;
import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.manager.SystemConfigManager;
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
import com.lannoren.android.module.work.prescription.ModulePrescriptionActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.module.work.purchase.DTOSupplierInfo;
import com.lannoren.android.module.work.purchase.PurchaseManagementActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.BubbleTipsViewManager;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.library.member.view.MemberListActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DTOStoreInfo;
import com.nc.any800.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkFragment extends BaseFragment implements WorkMenuAdapter.OnMenuClickListener {

	/**
	 * APP Banner 图片
	 */
	@BindView(R.id.work_banner)
	ImageView mBannerImage;

	@BindView(R.id.mGridContent)
	RecyclerView mGeneralGridView;
	
	@BindView(R.id.mGridVipContent)
	RecyclerView mPlusGridView;

	@BindView(R.id.mRootRelativeContainer)
	RelativeLayout mRootRelativeContainer;
	
	@BindView(com.lannoren.android.R.id.tv_title)
	TextView mTitle;

	private WorkMenuAdapter mWorkMenuAdapter;

	private WorkMenuAdapter mPlusMenuAdapter;

	/**
	 * Holds the most recently built store popup; the row click listeners dismiss through this
	 * field, and it is assigned after the rows are built but before the popup is shown.
	 */
	private PopupWindow popupWindow;

	private final String TAG = getClass().getSimpleName();

	/**
	 * Null until the first successful store query, then replaced by a new list on every success;
	 * the title popup opens only while it holds at least one store.
	 */
	private List<DTOStoreInfo> storeList = null;

	@Override
	protected int inflateContentView() {
		return R.layout.fragment_tab_work;
	}

	@Override
	protected void onInitializeView() {
		// The general grid keeps its initial menus, while the value-added grid starts without
		// purchase permission (false) until a permission reply replaces its list in
		// refreshMenusByUserRole.
		mWorkMenuAdapter = new WorkMenuAdapter(getActivity(), WorkMenu.getGeneralMenus());
		mWorkMenuAdapter.setOnMenuClickListener(this);
		mPlusMenuAdapter = new WorkMenuAdapter(getActivity(), WorkMenu.getPlusMenus(false));
		mPlusMenuAdapter.setOnMenuClickListener(this);
		mPlusMenuAdapter.setEnableVipPlusControl(true);

		// Errors inside the banner load are caught and only logged, so grid setup below still
		// runs.
		loadConfigBanner();
		
		initializeGridRecycleView(mGeneralGridView, mWorkMenuAdapter, 4);
		initializeGridRecycleView(mPlusGridView, mPlusMenuAdapter, 4);

	}

	
	/**
	 * Both grids share this setup; fixed size tells the RecyclerView that adapter changes do not
	 * alter its own dimensions.
	 */
	private void initializeGridRecycleView(RecyclerView recyclerView, WorkMenuAdapter adapter, final int spanCount) {
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-querying on every resume keeps the title, saved store, menu permissions and posted
		// store event in step with the server whenever the tab becomes visible again.
		fetchUserStoresFromCloud();

	}

	private void requestUpdateMenuPermissions() {
		// Reads the saved store id, so callers must save the chosen store before calling; with no
		// valid id no request is made and the grids keep their current menus.
		final String storeId = UserProfileService.getStoreId();

		if (TextUtil.isValidate(storeId)) {
			IntegrationApi.get().queryStoreIntegrationRecharge(NumberUtils.parseInt(storeId),
					new RequestCallback<DTOStoreMenuPermission>() {

						@Override
						public void onSuccess(Object tag, DTOStoreMenuPermission dto) {
							// The permission result is saved before the value-added grid is
							// rebuilt from it.
							UserProfileService.newOrUpdateStoreMenuPermission(dto);

							/**
							 * 1. 刷新菜单权限
							 */

							refreshMenusByUserRole(dto.hasPurchaseMallMenuPermission());

							/**
							 * 2. 如果有权限, 更新供应商信息
							 */
							if (dto.hasPurchaseMallMenuPermission()) {
								// The supplier is fetched only with purchase-mall permission; the
								// PLUS_STOCK_PURCHASE tile navigates only once a supplier has been
								// cached.
								updateSupplierInfoWithCurrentStore();
							}

						}

						@Override
						@SuppressWarnings("SpellCheckingInspection")
						public void onResponseError(int errorCode, String message) {
							ToastUtil.showToast("获取积分余额和增值菜单接口出错: " + message);
						}
					});
		} 

	}

	private void updateSupplierInfoWithCurrentStore() {
		RestApi.get().fetchSupplierList(UserProfileService.getStoreId(), new RequestCallback<DTOSupplierInfo[]>() {

			@Override
			public void onSuccess(Object tag, DTOSupplierInfo[] dto) {
				// A null or empty supplier array leaves the cache untouched and only warns the
				// user.
				if (dto == null || dto.length == 0) {
					ToastUtil.showToast("供应商信息不存在,采购商城功能不可用");
				} else {
					// Only the first supplier returned is cached; any others are ignored.
					DTOSupplierInfo selectedSupplier = dto[0];
					SupplierCacheService.saveSupplierInfo(selectedSupplier);
				} 
				
			}

			@Override
			public void onResponseError(int errorCode, String message) {
				// Failures are only traced, with no toast to the user.
				Trace.e("[getListWholesaleInfo]：" + message);
			}
		});
	 
	}

	private void refreshMenusByUserRole(boolean hasPurchaseMenuPermission) {

		// 当前权限变化,隐藏提示气泡
		BubbleTipsViewManager.hideBubbleViewIfExist(mRootRelativeContainer);

		mPlusMenuAdapter.setWorkMenus(WorkMenu.getPlusMenus(hasPurchaseMenuPermission));
		// Rebinds every tile because the menu list itself was swapped rather than edited.
		mPlusMenuAdapter.notifyDataSetChanged();
	}

	private void fetchUserStoresFromCloud() {
		RestApi.get().queryStoreByUser(UserProfileService.getUserId(), new RequestCallback<DTOStores>() {

			@Override
			public void onSuccess(Object tag, DTOStores dto) {
				// A fresh list is built on each success, so stores removed on the server disappear
				// from the popup.
				storeList = new ArrayList<>();
				storeList.addAll(dto.getStores());
				setTitleName();
			}

			@Override
			public void onResponseError(int errorCode, String message) {
				ToastUtil.showToast(message);
			}
		});
	}

	@Override
	public void onMenuInflated(WorkMenu menu, final View icon) {
		// 增值菜单新功能引导
		if (menu == WorkMenu.PLUS_STOCK_PURCHASE) {

			// 初始化完必须延迟一段系统识别时间
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 50 ms later on the main-thread handler, giving the new icon time after
					// inflation before the bubble is placed against it.
					BubbleTipsViewManager.showTipsForFirstTime(mRootRelativeContainer, icon);
				}
			}, 50);

		}
	}

	/**
	 * 更新门店标题
	 */
	@SuppressWarnings("unchecked")
	private void setTitleName() {

		// 本地存储门店
		DTOStoreInfo storeInfo = UserProfileService.getStoreInfo();

		// 如果用户没有门店，显示为暂无门店，不可点击
		if (!CollectionUtil.isValidate(storeList)) {

			// With no stores the title shows a placeholder and the saved store is cleared with
			// null; no permission request or store event follows.
			mTitle.setText("暂无门店");

			// 更新门店
			UserProfileService.newOrUpdateStoreInfo(null);
		} else if (storeInfo != null && storeList.contains(storeInfo)) {
			// 本地存储的门店在门店列表中，刷新标题

			if (storeInfo.isStoreInfoAvailable()) {

				// Reached when the saved store equals, by equals(), an entry in the server list
				// and reports itself usable, so it is saved again unchanged.
				mTitle.setText(storeInfo.getStoreName());

				UserProfileService.newOrUpdateStoreInfo(storeInfo);
			} else {
				// 如果本地门店信息不可用，取门店列表中的门店
				int index = storeList.indexOf(storeInfo);
				// The saved copy is unusable, so the matching server entry found by indexOf
				// supplies the name and replaces the saved store.
				mTitle.setText(storeList.get(index).getStoreName());
				// 更新门店
				UserProfileService.newOrUpdateStoreInfo(storeList.get(index));
			}

			requestUpdateMenuPermissions();

			// The id posted comes from the saved object even when the list entry replaced it,
			// relying on the two being equal.
			notifyStoreUpdateEvent(storeInfo.getId());
		} else {
			String userId = UserProfileService.getUserId();
			// Used when nothing is saved or the saved store is no longer in the list; the list is
			// non-empty here.
			DTOStoreInfo initStore = LoginHistoryHelper.findBestStoreAsInitialSelected(userId, storeList);

			mTitle.setText(initStore.getStoreName());

			// 更新门店
			UserProfileService.newOrUpdateStoreInfo(initStore);

			requestUpdateMenuPermissions();

			notifyStoreUpdateEvent(initStore.getId());
		}
		

	}

	/**
	 * Every entry first requires an available store; extraInfo tags analytics start events with
	 * the store id, though some cases launch without logging.
	 */
	@Override
	public void onMenuClick(WorkMenu menu) {
		// 当前菜单入口必须判断是否存在门店并选标

		if (!UserProfileService.isStoreAvailiable()) {
			ToastUtil.showToast("请先选择门店！");
		} else {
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

				// A second check on the raw store id string returns early, skipping both the
				// analytics event and the launch.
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

				// 需要存在门店 id，否则提示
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
				// The page address is built from the configured server path with a plain http
				// scheme.
				String expertListUrl = "http://" + ApplicationConfigImpl.SERVERPATH
						+ "/api/pages/expertAppointment/index.html";
				WebViewActivity.launchWebViewActivity(getActivity(), expertListUrl, "专家预约");
				break;

			case OPERATION_MANAGEMENT:

				NDBAnalysis.onEventStart("trade_module", "app_access_module", extraInfo);

				launchScreen(OperationMainActivity.class);

				break;
			case INTEGRATION:
				// 没购买增值服务的用户直接弹框提示
				if (!UserProfileService.hasIntegrationMenuPermission()) {
					// Users without integration permission get a dialog that cannot be dismissed
					// by touching outside, instead of the screen.
					OpenIntegrationDialog dialog = new OpenIntegrationDialog(getActivity(), R.style.Dialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					// The saved integration amount is passed to the screen as a Double under the
					// key store_integration.
					launchScreen(IntegrationActivity.class, BundleBuilder.create()
							.put("store_integration", Double.valueOf(UserProfileService.getStoreIntegrationAmount()))
							.build());
				}
				break;
			case WORK_LOAN:
				launchScreen(LoanMenuActivity.class);

				break;

			case PLUS_VIP_SERVICE:
				NDBAnalysis.onEventStart("vip_module", "app_access_module", extraInfo);
				launchScreen(VipServiceActivity.class);
				break;
			case PLUS_PUBLISH_HOTSALES:
				launchScreen(HotTabListActivity.class);

				break;

			case PLUS_STOCK_PURCHASE:

				// Without a cached supplier the tap does nothing; otherwise the guide bubble is
				// marked read and hidden before navigating.
				if (SupplierCacheService.getSupplierInfo() != null) {

					// 采购商城气泡设置
					BubbleTipsViewManager.setHasRead(true);

					// 隐藏气泡
					BubbleTipsViewManager.hideBubbleViewIfExist(mRootRelativeContainer);

					// 跳转到采购商城
					navigateStockPurchaseViaUriScheme();
				}
				
				break;
				
				

			case PURCHASE:
				launchScreen(PurchaseManagementActivity.class);

				break;
			case DISTRIBUTION_ORDER:
				launchScreen(DistributionOrderActivity.class);

                break;
			// Menus with no case here are ignored.
			default:
				break;
			}

		}
	}

	private void navigateStockPurchaseViaUriScheme() {
		// 采购商城
		ShopWebViewActivity.launchShopWebViewActivity(this.getActivity());

	}

	@OnClick(com.lannoren.android.R.id.tv_title)
	void onTitleClicked() {
		// The title is both the popup anchor and the view whose screen position sets the offset.
		View view = mTitle;
		// 用户有门店才弹出选择列表
		if (storeList != null && storeList.size() > 0) {
			// The popup and its rows are rebuilt on every click, so they always show the current
			// storeList.
			View v = View.inflate(getActivity(), R.layout.popupwin_work_outlet, null);

			LinearLayout layoutOutlet = (LinearLayout) v.findViewById(R.id.layout_outlet);
			if (storeList != null) {
				for (int i = 0; i < storeList.size(); i++) {
					View v2 = View.inflate(getActivity(), R.layout.item_work_outlet, null);
					TextView textView = (TextView) v2.findViewById(R.id.tv_outlet_name);

					final DTOStoreInfo storeInfo = storeList.get(i);
					textView.setText(storeInfo.getStoreName());
					layoutOutlet.addView(v2);

					v2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Saves the store before requesting permissions, because the request
							// reads the saved store id.
							mTitle.setText(storeInfo.getStoreName());
							// 更新门店
							UserProfileService.newOrUpdateStoreInfo(storeInfo);

							// 切换门店时拉取该门店的菜单权限
							requestUpdateMenuPermissions();

							notifyStoreUpdateEvent(storeInfo.getId());

							popupWindow.dismiss();
						}
					});
				}
			}

			// Fixed 200 dp width; its height wraps the store rows.
			popupWindow = new PopupWindow(v, SystemUtil.dp2px(getActivity(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
			// Outside-touchable together with a background drawable lets taps outside the popup
			// close it.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(
					new ColorDrawable(this.getResources().getColor(com.lannoren.android.R.color.transparent)));

			// 检测显示的位置,居中显示
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Centers the popup on screen: for a 1080 px screen, 200 dp equal to 600 px, and the
			// title at x=300, the offset is (1080-600)/2 - 300 = -60.
			int xOffset = (SystemUtil.getScreenSize(getActivity())[0] - SystemUtil.dp2px(getActivity(), 200)) / 2
					- location[0];
			popupWindow.showAsDropDown(view, xOffset, 0);
		}

	}


	@OnClick(R.id.work_banner)
	void onBannerClicked() {

		// 跳转为首页配置的 redirectUrl 显示 h5 页面
		String redirectUrl = SystemConfigManager.getInstance().getConfigRedirectUrl();
		String redirectTitle = SystemConfigManager.getInstance().getConfigRedirectTitle();

		// An empty redirect, or one that TextUtil does not accept as a URL, leaves the banner tap
		// doing nothing.
		if (TextUtils.isEmpty(redirectUrl) || !TextUtil.isURL(redirectUrl)) {
			return;
		}

		WebViewActivity.launchWebViewActivity(getActivity(), redirectUrl, redirectTitle);
	}

	private void notifyStoreUpdateEvent(int storeId) {
 
		HomeEvent event = new HomeEvent();
		event.setContent(String.valueOf(storeId));
		// Type 0 with the store id as string content is what this class posts to RxBus subscribers
		// after every store selection.
		event.setType(0);
		RxBus.getInstance().post(event);
	}

	private void loadConfigBanner() {
		try {
			String bannerUrl = SystemConfigManager.getInstance().getConfigBannerUrl();

			// With no configured URL the banner keeps whatever the layout shows.
			if (!TextUtils.isEmpty(bannerUrl)) {
				GlideService.with().load(mBannerImage, bannerUrl);
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "[loadConfigBanner] Exception : " + e);
		}
	}

}
