package com.lannoren.android.module.work.purchase;

import android.content.Intent;

import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.recharge.PayFailureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J43: pay a mall purchase order from the Work tab: 进货管理 → 订单管理 → 待支付 → 去支付 → 支付; the payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderPayJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void unpaidPaymentShowsTheFailure() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity orders = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkBSteps.awaitText(orders, "单号: CG202611200001  2026-11-20");
        WorkTestEnv.tapText(orders, "待支付");
        WorkBSteps.awaitText(orders, "¥600 去支付");
        WorkTestEnv.tapText(orders, "¥600 去支付");
        PurchaseOrderPayActivity pay = WorkTestEnv.openNext(orders, PurchaseOrderPayActivity.class).get();
        // the wallet (500) does not cover the order: Alipay
        WorkBSteps.awaitText(pay, "余额不足");
        WorkTestEnv.tapText(pay, "支付");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            WorkTestEnv.idle();
            next = shadowOf(pay).getNextStartedActivity();
        }
        assertNotNull("a payment result", next);
        assertEquals(PayFailureActivity.class.getName(), next.getComponent().getClassName());
    }
}
