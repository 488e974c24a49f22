package com.lannoren.android.module.work.procurement;

import android.widget.TextView;

import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.deliveraddress.ListStoreDeliverAddressActivity;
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

/** J44: buy from the procurement mall from the Work tab: 采购商城 → cart → 去结算 → delivery address, offline payment → 提交. */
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
        // the goods put in the cart in the supplier's H5 shop
        WorkTestEnv.await("the cart count", () -> "1".equals(((TextView) shop.findViewById(R.id.shopping_cart_number)).getText().toString()));
        // the title bar's cart (an icon with its count, no word: TitleBarLayout shows none)
        shop.findViewById(R.id.enter_shopping_cart).performClick();
        ShopCartActivity cart = WorkTestEnv.openNext(shop, ShopCartActivity.class).get();
        WorkBSteps.awaitText(cart, "¥120 ×5");
        WorkTestEnv.tapText(cart, "去结算(1)");
        WorkTestEnv.await("the cart saved", () -> org.robolectric.Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmSupplierOrderActivity confirm = WorkTestEnv.openNext(cart, ConfirmSupplierOrderActivity.class).get();
        WorkBSteps.awaitText(confirm, "￥600");

        WorkTestEnv.tapText(confirm, "收货信息");
        ListStoreDeliverAddressActivity addresses = WorkTestEnv.openNext(confirm, ListStoreDeliverAddressActivity.class).get();
        WorkBSteps.awaitText(addresses, "河南省郑州市中牟县城关镇王庄村");
        WorkTestEnv.tapText(addresses, "河南省郑州市中牟县城关镇王庄村");
        WorkBSteps.handBack(confirm, addresses);
        WorkBSteps.awaitText(confirm, "收货地址: 河南省郑州市中牟县城关镇王庄村王庄村"); // area + village + detail

        WorkTestEnv.tapText(confirm, "线下支付");
        WorkTestEnv.tapText(confirm, "提交");
        WorkTestEnv.await("the order submitted", () -> "下单成功，商家会尽快确认订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShopWebViewActivity.class.getName(), org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
