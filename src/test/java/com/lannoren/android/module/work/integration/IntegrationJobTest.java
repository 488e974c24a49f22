package com.lannoren.android.module.work.integration;

import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.integration.ui.IntegrationActivity;
import com.lannoren.android.module.work.integration.ui.IntegrationDetailActivity;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

/**
 * J46: run the points mall from the Work tab: 更多 → 积分商城: totals, the orders, an order's detail and its receipt; the
 * order is then stored as to be picked up (待提货), listed under that status and no longer under 配送中.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsOrdersAndConfirmsReceipt() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        OveralWorkModuleActivity all = env.openFromWork("更多", OveralWorkModuleActivity.class).get();
        WorkTestEnv.tapText(all, "积分商城");
        IntegrationActivity mall = WorkTestEnv.openNext(all, IntegrationActivity.class).get();
        WorkSteps.awaitText(mall, "有机肥兑换券");
        // the orders by status and back to all: the pager has dropped the first page's views meanwhile
        WorkTestEnv.tapText(mall, "配送中");
        WorkTestEnv.tapText(mall, "待提货");
        WorkTestEnv.tapText(mall, "全部订单");
        WorkSteps.awaitText(mall, "有机肥兑换券");
        assertNotNull("the points balance", WorkTestEnv.findText(mall.getWindow().getDecorView(), "200"));
        assertNotNull("the orders' total", WorkTestEnv.findText(mall.getWindow().getDecorView(), "20.00元"));
        WorkTestEnv.tapText(mall, "有机肥兑换券");
        IntegrationDetailActivity order = WorkTestEnv.openNext(mall, IntegrationDetailActivity.class).get();
        WorkSteps.awaitText(order, "配送中");
        WorkTestEnv.tapText(order, "确认收货");
        WorkSteps.awaitText(order, "待提货");
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

        WorkTestEnv.tapText(all, "积分商城");
        IntegrationActivity again = WorkTestEnv.openNext(all, IntegrationActivity.class).get();
        WorkSteps.awaitText(again, "有机肥兑换券");
        WorkTestEnv.tapText(again, "有机肥兑换券");
        IntegrationDetailActivity stored = WorkTestEnv.openNext(again, IntegrationDetailActivity.class).get();
        WorkSteps.awaitText(stored, "待提货");
        assertFalse(WorkTestEnv.call("server_getOrders", "{\"storeId\":101,\"statusCode\":\"STATUS_DISTRIBUTING\"}").contains("有机肥兑换券"));
        assertTrue(WorkTestEnv.call("server_getOrders", "{\"storeId\":101,\"statusCode\":\"STATUS_ARRIVED\"}").contains("有机肥兑换券"));
    }
}
