package com.lannoren.android.module.work.procurement;

import android.view.View;
import android.widget.TextView;

import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.deliveraddress.DetailStoreDeliverAddressActivity;
import com.lannoren.android.module.work.deliveraddress.ListStoreDeliverAddressActivity;
import com.lannoren.android.module.work.purchase.MallOrderDetailActivity;
import com.lannoren.android.module.work.purchase.OrderManagementActivity;
import com.lannoren.android.module.work.purchase.PurchaseManagementActivity;
import com.lannoren.android.widget.web.JsCallObject;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartActivity;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J44: buy from the procurement mall from the Work tab: 采购商城 (the configured mall page) → cart → 去结算 → the store's
 * delivery address, edited → a way of paying, chosen (none is chosen for the user) → 提交; the cart is then empty and the
 * order waits for the supplier in 订单管理. "Buy now" on a goods page orders that goods alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void ordersTheCartFromTheSupplier() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // the mall opens once the Work tab has learnt the store's supplier
        WorkTestEnv.await("the store's supplier", () -> SupplierCacheService.getSupplierInfo() != null);
        ShopWebViewActivity shop = env.openFromWork("采购商城", ShopWebViewActivity.class).get();
        String url = shop.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/api/pages/mall/index.html?token="));
        // the goods put in the cart in the supplier's H5 shop
        WorkTestEnv.await("the cart count", () -> "1".equals(((TextView) shop.findViewById(R.id.shopping_cart_number)).getText().toString()));
        ShownSteps.touchIcon(shop, R.id.shopping_cart_icon); // the title bar's 购物车, with its count
        ShopCartActivity cart = WorkTestEnv.openNext(shop, ShopCartActivity.class).get();
        WorkSteps.awaitText(cart, "¥120 ×5");
        WorkTestEnv.tapText(cart, "去结算(1)");
        WorkTestEnv.await("the cart saved", () -> org.robolectric.Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmSupplierOrderActivity confirm = WorkTestEnv.openNext(cart, ConfirmSupplierOrderActivity.class).get();
        WorkSteps.awaitText(confirm, "￥600");
        WorkSteps.awaitText(confirm, "收货地址: 河南省郑州市中牟县城关镇城关社区农资街8号");
        WorkTestEnv.tapText(confirm, "提交");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        WorkTestEnv.tapText(confirm, "收货信息");
        ListStoreDeliverAddressActivity addresses = WorkTestEnv.openNext(confirm, ListStoreDeliverAddressActivity.class).get();
        WorkSteps.awaitText(addresses, "收货人： 张店长 13800138000");
        WorkTestEnv.tapText(addresses, "编辑");
        DetailStoreDeliverAddressActivity edit = WorkTestEnv.openNext(addresses, DetailStoreDeliverAddressActivity.class).get();
        // the villages of the saved town (城关镇) are offered
        ShownSteps.touch(edit, "城关社区");
        View villages = WorkSteps.dialog().getWindow().getDecorView();
        WorkTestEnv.await("城关镇's villages", () -> WorkTestEnv.findText(villages, "刘集村") != null);
        assertTrue(WorkTestEnv.findText(villages, "王庄村") != null);
        ShownSteps.touch(villages, "刘集村");
        // the area's wheels open at the saved province, city and district, and an unchanged 确定 keeps them
        ShownSteps.touch(edit, "河南省郑州市中牟县城关镇");
        SelectRegionActivity area = WorkTestEnv.openNext(edit, SelectRegionActivity.class).get();
        WorkSteps.awaitText(area, "城关镇");
        ShownSteps.touch(area, "河南省 郑州市 中牟县");
        View picker = WorkSteps.dialog().getWindow().getDecorView();
        assertEquals("河南省 郑州市 中牟县 ", ShownSteps.wheels(picker));
        ShownSteps.touch(picker, "确定");
        WorkSteps.awaitText(area, "河南省  郑州市  中牟县");
        WorkTestEnv.await("the towns again", com.lannoren.android.TestApp::answered);
        WorkSteps.awaitText(area, "城关镇");
        area.onBackPressed();
        WorkSteps.handBack(edit, area);
        ShownSteps.type(edit, "收货人", "李四");
        WorkTestEnv.tapText(edit, "更新");
        WorkTestEnv.await("the address saved", () -> edit.isFinishing());
        WorkSteps.handBack(addresses, edit);
        WorkSteps.awaitText(addresses, "收货人： 李四 13800138000");
        WorkSteps.awaitText(addresses, "河南省郑州市中牟县城关镇 刘集村 农资街8号");
        ShownSteps.touch(addresses, "选用此地址");
        WorkSteps.handBack(confirm, addresses);
        WorkSteps.awaitText(confirm, "李四");

        WorkTestEnv.tapText(confirm, "线下支付");
        WorkTestEnv.tapText(confirm, "提交");
        WorkTestEnv.await("the order submitted", () -> "下单成功，商家会尽快确认订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShopWebViewActivity.class.getName(), org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WorkTestEnv.call("server_getShoppingCartGoodsNumber", "{}").contains("\"result\":0"));
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity orders = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkSteps.awaitText(orders, "¥600");
        java.util.List<java.util.Map<String, Object>> purchases = ShownSteps.rows("purchase");
        Object placedNo = purchases.get(purchases.size() - 1).get("retailNo");
        WorkTestEnv.tapText(orders, "单号: " + placedNo + "  " + java.time.LocalDate.now());
        MallOrderDetailActivity placed = WorkTestEnv.openNext(orders, MallOrderDetailActivity.class).get();
        WorkSteps.awaitText(placed, "待确认");
        assertTrue("the goods with its brand", WorkTestEnv.findText(placed.getWindow().getDecorView(), "[金土地] 复合肥15-15-15  ") != null);

        // "buy now" on a goods page of the mall (the page calls the app's bridge): that goods alone, at its price
        new JsCallObject(shop).executeNativeMethods("jumpToConfirmOrder", "{\"goodsId\":\"303\",\"goodsWrapId\":\"3031\",\"count\":3}");
        ConfirmSupplierOrderActivity now = WorkTestEnv.openNext(shop, ConfirmSupplierOrderActivity.class).get();
        WorkSteps.awaitText(now, "￥90");
        assertTrue(WorkTestEnv.findText(now.getWindow().getDecorView(), "郑单958玉米种") != null);
    }
}
