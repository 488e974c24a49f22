/*
 * Defines the fixed set of workbench menu entries, each with a display title, an icon drawable id
 * and a status code, plus static factories that group entries into the lists shown in different
 * sections. Each factory returns a new ArrayList, so a caller may reorder or trim its result
 * without touching other callers' lists. Status is the only mutable part: every constant is one
 * shared instance, so a setStatus call is seen by every list and adapter holding that constant.
 * MORE appears in none of the lists; WorkMenuAdapter2 appends it itself.
 */
package com.lannoren.android.module.home.work;

import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public enum  WorkMenu {

    TRADE("销售管理", R.drawable.transactionmanagement, 0),
    PURCHASE("进货管理", R.drawable.icon_purchase_management, 0),
    MEMBER("会员管理", R.drawable.clientmanagement, 0),
    GOODS("商品管理", R.drawable.goodsmanagement, 0),
    PRESCRIPTION("处方套餐", R.drawable.package_chufang, 0),
    NOTICE("公告管理", R.drawable.bulletinmanagement, 0),
    OPERATION_ANALYSIS("经营分析", R.drawable.operationanalysis, 0),
    EXPERT("专家预约", R.drawable.experreservation, 0),
    OPERATION_MANAGEMENT("运营管理", R.drawable.operationmana, 0),  // 0-启用   1-可开通  2-待开通
    INTEGRATION("积分商城", R.drawable.pointmana, 0),
    WORK_LOAN("农丁贷", R.drawable.icon_credit, 0),
    STOCK_SEARCH("库存查询", R.drawable.icon_stock_search, 0),

    PLUS_VIP_SERVICE("VIP服务", R.drawable.vipservice, 0),
    PLUS_PUBLISH_HOTSALES("发布热卖", R.drawable.ic_hot_goods, 0),
    /**
     * Only this entry and DISTRIBUTION_ORDER start at status 3, so these two show the new badge in
     * WorkMenuAdapter2 until setStatus changes them.
     */
    PLUS_STOCK_PURCHASE("采购商城", R.drawable.ic_stock_purchase, 3), // 0-启用   3-新开通
    DISTRIBUTION_ORDER("分销订单", R.drawable.icon_distribution_order, 3),//0-启用   3-新开通
    
    PURCHASE_LOAN_POS("掌柜贷", R.drawable.icon_pos, 0),
    PURCHASE_LOAN_STOCK("进货贷", R.drawable.icon_stock_loan, 0),
    COOPERATIONBILL("合伙人账单",R.drawable.operationmgr, 0),
    MORE("更多", R.drawable.more, 0);

    private final int drawable;

    private final String title;
    
    /**
     * Unlike title and drawable this field is not final; WorkMenuAdapter2 hides the badge for 0
     * and picks a distinct badge image for each of 1, 2 and 3.
     */
    private int status; // 0-启用   1-可开通  2-待开通 3-new
    
    WorkMenu(String title, int drawable, int status) {
        this.title = title;
        this.drawable = drawable;
        this.status = status;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
    
    public int getStatus() {
		return status;
	}

	/**
	 * Changes the shared constant for the rest of the process; nothing here restores the value
	 * given in the declaration.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

    public static List<WorkMenu> getGeneralMenus() {
        List<WorkMenu> mWorkMenus = new ArrayList<>();
        mWorkMenus.add(WorkMenu.TRADE);
        mWorkMenus.add(WorkMenu.PURCHASE);
        mWorkMenus.add(WorkMenu.MEMBER);
        mWorkMenus.add(WorkMenu.GOODS);
        mWorkMenus.add(WorkMenu.NOTICE);
        mWorkMenus.add(WorkMenu.OPERATION_ANALYSIS);
        mWorkMenus.add(WorkMenu.EXPERT);
        mWorkMenus.add(WorkMenu.OPERATION_MANAGEMENT);
        mWorkMenus.add(WorkMenu.INTEGRATION);
        mWorkMenus.add(WorkMenu.WORK_LOAN);
        mWorkMenus.add(WorkMenu.STOCK_SEARCH);
        mWorkMenus.add(WorkMenu.PRESCRIPTION);
        return mWorkMenus;
    }

    /**
     * With hasPurchaseMenu false the list has three entries (VIP service, hot sales, distribution
     * order); with true, stock purchase is inserted third, giving four.
     */
    public static List<WorkMenu> getPlusMenus(boolean hasPurchaseMenu) {
        List<WorkMenu> mWorkMenus = new ArrayList<>();
        mWorkMenus.add(WorkMenu.PLUS_VIP_SERVICE);
        mWorkMenus.add(WorkMenu.PLUS_PUBLISH_HOTSALES);
        if (hasPurchaseMenu)mWorkMenus.add(WorkMenu.PLUS_STOCK_PURCHASE);
        mWorkMenus.add(WorkMenu.DISTRIBUTION_ORDER);
        return mWorkMenus;
    }

    /**
     * Yields one entry, or two when showStockLoan is true, with the POS loan always first.
     */
    public static List<WorkMenu> getLoanMenus(boolean showStockLoan) {
        List<WorkMenu> mWorkMenus = new ArrayList<>();
        mWorkMenus.add(WorkMenu.PURCHASE_LOAN_POS);
        if (showStockLoan) {
            mWorkMenus.add(WorkMenu.PURCHASE_LOAN_STOCK);
        }
        return mWorkMenus;
    }

    public static List<WorkMenu>getShopService(){
        List<WorkMenu>list=new ArrayList<>();
        list.add(NOTICE);
        list.add(PLUS_VIP_SERVICE);
        list.add(PRESCRIPTION);
        return list;
    }
    public static List<WorkMenu>getStockService(){
        List<WorkMenu>list=new ArrayList<>();
        list.add(MEMBER);
        list.add(GOODS);
        list.add(PURCHASE);
        list.add(TRADE);
        list.add(STOCK_SEARCH);
        return list;
    }
    /**
     * COOPERATIONBILL is returned by this factory alone.
     */
    public static List<WorkMenu>getAllFarmerServices(){
        List<WorkMenu>list=new ArrayList<>();
        list.add(WORK_LOAN);
        list.add(PLUS_PUBLISH_HOTSALES);
        list.add(INTEGRATION);
        list.add(OPERATION_ANALYSIS);
        list.add(OPERATION_MANAGEMENT);
        list.add(DISTRIBUTION_ORDER);
        list.add(PLUS_STOCK_PURCHASE);
        list.add(EXPERT);
        list.add(COOPERATIONBILL);
        return list;
    }
}
