/*
 * Base activity that shows a shared frame, a title bar above a content area, and fills both
 * according to the concrete subclass. onCreate sets the frame layout; autoLayout then finds the
 * two views and registers this activity for title bar clicks. For each listed subclass it also
 * configures or hides the bar and inflates that screen's layout into the content area. Subclasses
 * read their own views only after super.onCreate returns, and they react to bar clicks through the
 * two navigation callbacks.
 */
package com.lannoren.android.di;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lannoren.android.R;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.devtool.PushTestActivity;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.mine.OperatingStatisticsActivity;
import com.lannoren.android.module.mine.bill.OveralDaigouActivity;
import com.lannoren.android.module.operation.CreditMemberActivity;
import com.lannoren.android.module.operation.DunningMessageActivity;
import com.lannoren.android.module.operation.DunningMsgHistoryActivity;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.wallet.WalletActivity;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchActivity;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartActivity;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.purchase.MallOrderDetailActivity;
import com.lannoren.android.module.work.purchase.OrderManagementActivity;
import com.lannoren.android.module.work.purchase.PurchaseManagementActivity;
import com.lannoren.android.module.work.purchase.PurchaseOrderPayActivity;
import com.lannoren.android.module.work.purchase.PurchaseOrderSearchActivity;
import com.lannoren.android.module.work.purchase.SupplierAddActivity;
import com.lannoren.android.module.work.purchase.SupplierListActivity;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.ScanPaymentActivity;
import com.lannoren.android.module.work.trade.salesorder.ScanZfbCodeActivity;
import com.nc.any800.activity.DialogueSearchActivity;
import com.nc.any800.activity.EditGroupChatActivity;

/**
 * 此Activity可以简单包含R.id.layout_title与R.id.layout_content
 * <p/>
 * 其目的在于自动实现findViewById的绑定
 */
public abstract class BaseAutoActivity extends BaseAutoInjectActivity
        implements TitleBarLayout.OnTitleBarClickListener {

    /**
     * Set in autoLayout from R.id.layout_title. It is null until onCreate has run, so subclasses
     * must not touch it earlier.
     */
    protected TitleBarLayout mTitleFrame;
    /**
     * Parent for each screen's inflated layout. A subclass with no matching branch below is left
     * with this frame empty.
     */
    protected FrameLayout mContentFrame;

    /**
     * A subclass that overrides onCreate must call super first, or neither the frame nor its own
     * layout is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before autoLayout. Until this layout is set, findViewById returns null, and
        // the listener call would then throw a NullPointerException.
        setContentView(R.layout.activity_base);
        // Runs inside onCreate, so a subclass's layout is already inflated when its own onCreate
        // continues after the super call.
        autoLayout();
    }

    /**
     * 自动绑定布局与处理组件
     */
    protected void autoLayout() {
        // Both casts require the frame layout to declare these ids with matching view types;
        // otherwise a ClassCastException is thrown.
        mTitleFrame = (TitleBarLayout) findViewById(R.id.layout_title);
        mContentFrame = (FrameLayout) findViewById(R.id.layout_content);
        // Registered before any branch runs, so even a hidden bar keeps this activity as its
        // listener.
        mTitleFrame.setOnTitleBarClickListener(this);
        // Adding a page means importing it here and adding a branch. The content layouts come from
        // com.lannoren.ndb.android.R, while the frame comes from com.lannoren.android.R.
        if (this instanceof OveralDaigouActivity) {
            // The checks are separate ifs, not else-ifs. A subclass of a listed screen that also
            // has its own branch would run both, inflating two layouts into the content frame and
            // keeping the later title. Every branch passes true to inflate, which attaches the new
            // views to mContentFrame.
            mTitleFrame.configTitleBar(0, "返回", "代购金额", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_overaldaigou, mContentFrame, true);
        }
        if (this instanceof PurchaseManagementActivity) {
            mTitleFrame.configTitleBar(0, "返回", "进货管理", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.a_transaction_management2, mContentFrame, true);
        }
        if (this instanceof RechargeActivity) {
            mTitleFrame.configTitleBar(0, "返回", "示例公司", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_recharge_layout, mContentFrame, true);
        }
        if (this instanceof PurchaseOrderSearchActivity) {
            // Seven branches hide the bar instead of configuring it. Setting it to GONE means the
            // bar takes no layout space and gets no taps, though it stays registered as the
            // listener.
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_purchase_order_search, mContentFrame, true);
        }
        if (this instanceof StockSearchActivity) {
            mTitleFrame.configTitleBar(0, "返回", "库存查询", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_stock_search, mContentFrame, true);
        }
        // Screens from other packages are handled the same way, because only the instanceof test
        // decides the branch.
        if (this instanceof DialogueSearchActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_dialogue_search, mContentFrame, true);
        }
        if (this instanceof WalletActivity) {
            // Together with DunningMessageActivity, SupplierListActivity, EditGroupChatActivity
            // and OveralWorkModuleActivity, this is one of five branches that pass a non-empty
            // last string.
            mTitleFrame.configTitleBar(
                    0,
                    "返回",
                    "钱包",
                    0,
                    "余额明细");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_wallet_layout, mContentFrame, true);
        }
        if (this instanceof ScanZfbCodeActivity) {
            mTitleFrame.configTitleBar(0, "返回", "扫一扫", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_scan_zfbcode, mContentFrame, true);
        }
        if (this instanceof ShopCartActivity) {
            mTitleFrame.configTitleBar(0, "返回", "购物车", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_shopcart, mContentFrame, true);
        }
        if (this instanceof SalesOrderActivity) {
            mTitleFrame.configTitleBar(0, "返回", "销售开单", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_sales_order, mContentFrame, true);
        }
        if (this instanceof DunningMessageActivity) {
            mTitleFrame.configTitleBar(0, "返回", "催款短信", 0, "历史记录");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_dunningmessage, mContentFrame, true);
        }
        if (this instanceof MallOrderDetailActivity) {
            mTitleFrame.configTitleBar(0, "返回", "商城订单详情", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_mall_order_detail, mContentFrame, true);
        }
        if (this instanceof PushTestActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_push_test, mContentFrame, true);
        }
        if (this instanceof SupplierAddActivity) {
            mTitleFrame.configTitleBar(0, "返回", "新增供应商", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_supplier_add, mContentFrame, true);
        }
        if (this instanceof OrderManagementActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_order_management, mContentFrame, true);
        }
        if (this instanceof GoodsSearchActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_goods_search, mContentFrame, true);
        }
        if (this instanceof SupplierListActivity) {
            mTitleFrame.configTitleBar(0, "返回", "供应商",
                    0, "新增供应商");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_supplier_list,
                    mContentFrame, true);
        }
        if (this instanceof DevConfigActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_devconfig, mContentFrame, true);
        }
        if (this instanceof GuideActivity) {
            mTitleFrame.setVisibility(View.GONE);
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_guide, mContentFrame, true);
        }
        if (this instanceof EditGroupChatActivity) {
            mTitleFrame.configTitleBar(0, "返回", "修改群名称", 0, "保存");
            // The layout name does not follow the class name, so renaming or reusing
            // activity_edit_profile changes this screen too.
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_edit_profile, mContentFrame, true);
        }
        if (this instanceof OperatingStatisticsActivity) {
            mTitleFrame.configTitleBar(0, "返回", "经营统计", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_operating_statistics, mContentFrame, true);
        }
        if (this instanceof PurchaseOrderPayActivity) {
            mTitleFrame.configTitleBar(0, "返回", "支付订单", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_purchase_order_pay, mContentFrame, true);
        }
        if (this instanceof DunningMsgHistoryActivity) {
            mTitleFrame.configTitleBar(0, "返回", "历史记录", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_dunningmsghistory, mContentFrame, true);
        }
        if (this instanceof ConfirmSupplierOrderActivity) {
            mTitleFrame.configTitleBar(0, "返回", "确认订单", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_confirm_supplier_order, mContentFrame, true);
        }
        if (this instanceof ChooseGoodsActivity) {
            mTitleFrame.configTitleBar(0, "返回", "选择商品", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.choose_goods_page, mContentFrame, true);
        }
        if (this instanceof CreditMemberActivity) {
            mTitleFrame.configTitleBar(0, "返回", "赊欠会员", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_creditmember, mContentFrame, true);
        }
        if (this instanceof DeliveryOrderActivity) {
            mTitleFrame.configTitleBar(0, "返回", "送货单", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_delivery_order, mContentFrame, true);
        }
        if (this instanceof ScanPaymentActivity) {
            mTitleFrame.configTitleBar(0, "返回", "支付宝支付", 0, "");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_scanpayment, mContentFrame, true);
        }
        // This is the last check. A subclass that matches nothing keeps the bar as the frame
        // layout declares it, and its content frame stays empty.
        if (this instanceof OveralWorkModuleActivity) {
            mTitleFrame.configTitleBar(0, "返回", "全部应用", 0, "编辑");
            getLayoutInflater().inflate(com.lannoren.ndb.android.R.layout.activity_overal_workmodule, mContentFrame, true);
        }

    }

    @Override
    public void onNavigationLeftClicked() {
        // Calls the superclass implementation directly, so an onBackPressed override in a subclass
        // does not run when the left bar button is used.
        super.onBackPressed();
    }

    /**
     * Left empty, so a subclass that needs right-side bar clicks must override it.
     */
    @Override
    public void onNavigationRightClicked() {

    }

}
