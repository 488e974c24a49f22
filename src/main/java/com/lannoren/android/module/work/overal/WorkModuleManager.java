/*
 * Holds three lists of WorkMenu entries (home-page, farmer and shop services), loaded from
 * GlobalPreference when the single instance is first created. Where a stored list is missing, init
 * falls back to defaults: three fixed home entries, all farmer services, or the shop services. The
 * add, remove and VIP methods edit these lists in place and then write them back through the save
 * methods. Each save method replaces its field and persists the list under its own key. The
 * getters return the live lists, so changes a caller makes are seen by the manager.
 */
package com.lannoren.android.module.work.overal;

import com.lannoren.android.module.home.work.WorkMenu;
import com.lannoren.android.repository.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class WorkModuleManager {

	private static final String KEY_INDEX_WORKMODULES = "work_index_module_list";
	private static final String KEY_ALL_WORKMODULES = "work_all_module_list";
	private static final String KEY_SHOP_WORKMODULES = "work_shop_module_list";
	private static WorkModuleManager mInstance = null;
	private final String TAG = "WorkModuleManager";

	/** 首页可用服务 */
	private ArrayList<WorkMenu> mIndexFarmerServiceList;
	/** 农户可用服务 */
	private ArrayList<WorkMenu> mFarmerServiceList;
	/** 店铺可用服务 */
	private ArrayList<WorkMenu> mShopServiceList;

	/**
	 * The class-level lock makes the lazy creation run once even when threads race, so init reads
	 * preferences only once per process.
	 */
	public static WorkModuleManager getInstance() {
		synchronized (WorkModuleManager.class) {
			if (mInstance == null)
				mInstance = new WorkModuleManager();
			return mInstance;
		}
	}

	private WorkModuleManager() {
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		//①首页
		mIndexFarmerServiceList = (ArrayList<WorkMenu>) GlobalPreference.getInstance().getObject(KEY_INDEX_WORKMODULES);
		// 初始化首页模块默认显示
		if (null == mIndexFarmerServiceList) {
			mIndexFarmerServiceList = new ArrayList<WorkMenu>();
			// These default home entries are used only when nothing has been saved yet under the
			// index key.
			mIndexFarmerServiceList.add(WorkMenu.WORK_LOAN);
			mIndexFarmerServiceList.add(WorkMenu.PLUS_PUBLISH_HOTSALES);
			mIndexFarmerServiceList.add(WorkMenu.PLUS_STOCK_PURCHASE);
		}

		//②农户服务，未保存时取全部农户服务
		mFarmerServiceList = (ArrayList<WorkMenu>) GlobalPreference.getInstance().getObject(KEY_ALL_WORKMODULES);
		if (null == mFarmerServiceList)
			mFarmerServiceList = (ArrayList<WorkMenu>) WorkMenu.getAllFarmerServices();

		//③店铺
		mShopServiceList = (ArrayList<WorkMenu>) GlobalPreference.getInstance().getObject(KEY_SHOP_WORKMODULES);
		if (null == mShopServiceList)
			mShopServiceList = (ArrayList<WorkMenu>) WorkMenu.getShopService();
	}

	public ArrayList<WorkMenu> getIndexFarmerServiceList() {
		return mIndexFarmerServiceList;
	}

	public List<WorkMenu> getFarmerServiceList() {
		return mFarmerServiceList;
	}

	public List<WorkMenu> getShopServiceList() {
		return mShopServiceList;
	}

	/**
	 * Only the farmer list gains the supplier entries; the home list is left unchanged. The
	 * contains checks keep each entry from being added twice.
	 */
	public void addSupplierService() {
		if (!mFarmerServiceList.contains(WorkMenu.DISTRIBUTION_ORDER))
			mFarmerServiceList.add(WorkMenu.DISTRIBUTION_ORDER);
		if (!mFarmerServiceList.contains(WorkMenu.PLUS_STOCK_PURCHASE))
			mFarmerServiceList.add(WorkMenu.PLUS_STOCK_PURCHASE);
		saveFarmerServiceList(mFarmerServiceList);
	}

	/**
	 * Unlike addSupplierService, this also strips the two entries from the home list and saves
	 * both lists.
	 */
	public void removeSupplierService() {
		if (mFarmerServiceList.contains(WorkMenu.DISTRIBUTION_ORDER))
			mFarmerServiceList.remove(WorkMenu.DISTRIBUTION_ORDER);
		if (mFarmerServiceList.contains(WorkMenu.PLUS_STOCK_PURCHASE))
			mFarmerServiceList.remove(WorkMenu.PLUS_STOCK_PURCHASE);
		if (mIndexFarmerServiceList.contains(WorkMenu.DISTRIBUTION_ORDER))
			mIndexFarmerServiceList.remove(WorkMenu.DISTRIBUTION_ORDER);
		if (mIndexFarmerServiceList.contains(WorkMenu.PLUS_STOCK_PURCHASE))
			mIndexFarmerServiceList.remove(WorkMenu.PLUS_STOCK_PURCHASE);
		saveFarmerServiceList(mFarmerServiceList);
		saveIndexFarmerServiceList(mIndexFarmerServiceList);
	}

	/**
	 * 设置VIP服务开通状态
	 *
	 * @param isVipSvc 是否已开通VIP服务
	 */
	public void setVIPSvcAvailability(boolean isVipSvc) {
		// Status 0 is set when VIP is on and 2 otherwise. Entries are matched by identity, so
		// setStatus changes the shared WorkMenu constant, and every list holding it sees the new
		// status. Each loop stops at its first match.
		for (WorkMenu workMenu : mShopServiceList) {
			if (workMenu == WorkMenu.PLUS_VIP_SERVICE) {
				workMenu.setStatus(isVipSvc ? 0 : 2);
				break;
			}
		}
		for (WorkMenu workMenu : mIndexFarmerServiceList) {
			if (workMenu == WorkMenu.PLUS_PUBLISH_HOTSALES) {
				workMenu.setStatus(isVipSvc ? 0 : 2);
				break;
			}
		}
		for (WorkMenu workMenu : mFarmerServiceList) {
			if (workMenu == WorkMenu.PLUS_PUBLISH_HOTSALES) {
				workMenu.setStatus(isVipSvc ? 0 : 2);
				break;
			}
		}
		saveShopServiceList(mShopServiceList);
		saveIndexFarmerServiceList(mIndexFarmerServiceList);
		saveFarmerServiceList(mFarmerServiceList);
	}

	/**
	 * Replaces the cached list before persisting it, so later getters return the list passed in.
	 */
	public void saveIndexFarmerServiceList(ArrayList<WorkMenu> mIndexFarmerServiceList) {
		this.mIndexFarmerServiceList = mIndexFarmerServiceList;
		GlobalPreference.getInstance().saveObject(KEY_INDEX_WORKMODULES, this.mIndexFarmerServiceList);
	}

	public void saveFarmerServiceList(ArrayList<WorkMenu> mFarmerServiceList) {
		this.mFarmerServiceList = mFarmerServiceList;
		GlobalPreference.getInstance().saveObject(KEY_ALL_WORKMODULES, this.mFarmerServiceList);
	}

	public void saveShopServiceList(ArrayList<WorkMenu> mShopServiceList) {
		this.mShopServiceList = mShopServiceList;
		GlobalPreference.getInstance().saveObject(KEY_SHOP_WORKMODULES, this.mShopServiceList);
	}
}
