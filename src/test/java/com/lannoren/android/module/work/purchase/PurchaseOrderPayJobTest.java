package com.lannoren.android.module.work.purchase;

import android.content.Intent;

import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.recharge.PayFailureActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43: pay mall purchase orders from the Work tab: 进货管理 → 订单管理 → 待支付 → 去支付 → 支付; Alipay answers unpaid; the
 * store's wallet pays an order it covers: the wallet goes down, the order goes to 待确认, and it can't be paid twice.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderPayJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void alipayStaysUnpaidTheWalletPaysOnce() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity orders = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkSteps.awaitText(orders, "单号: CG202611200001  2026-11-20");
        WorkTestEnv.tapText(orders, "待支付");
        WorkSteps.awaitText(orders, "¥600 去支付");
        WorkTestEnv.tapText(orders, "¥600 去支付");
        PurchaseOrderPayActivity pay = WorkTestEnv.openNext(orders, PurchaseOrderPayActivity.class).get();
        // the wallet (500) does not cover the order: Alipay
        WorkSteps.awaitText(pay, "余额不足");
        WorkTestEnv.tapText(pay, "支付");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            WorkTestEnv.idle();
            next = shadowOf(pay).getNextStartedActivity();
        }
        assertNotNull("a payment result", next);
        assertEquals(PayFailureActivity.class.getName(), next.getComponent().getClassName());

        // an order the wallet (500) covers, to be paid from the wallet: paid once
        WorkSteps.awaitText(orders, "¥320 去支付");
        WorkTestEnv.tapText(orders, "¥320 去支付");
        PurchaseOrderPayActivity byWallet = WorkTestEnv.openNext(orders, PurchaseOrderPayActivity.class).get();
        WorkTestEnv.await("the wallet chosen", () -> byWallet.findViewById(R.id.checkbox_wallet).isShown());
        WorkTestEnv.tapText(byWallet, "支付");
        WorkTestEnv.await("paid", () -> "支付成功".equals(WorkTestEnv.toast()));
        assertTrue(WorkTestEnv.call("server_queryStoreWallet", "{\"storeId\":101}").contains("\"amount\":180,"));
        assertTrue(WorkTestEnv.call("server_payByWallet", "{\"retailId\":\"705\",\"storeId\":101,\"amount\":320}").contains("订单已支付"));

        // the order waits for the supplier now, no longer for payment
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity again = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkSteps.awaitText(again, "单号: CG202612140004  2026-12-14");
        WorkTestEnv.tapText(again, "待支付");
        WorkSteps.awaitText(again, "¥600 去支付");
        assertNull(WorkTestEnv.findText(again.getWindow().getDecorView(), "¥320 去支付"));
    }
}
