package com.lannoren.android.module.work.purchase;

import android.support.v4.app.Fragment;

import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** J42: track purchase orders from the Work tab: 进货管理 → 订单管理, the mall order to confirm and its detail, then the self-run orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void listsMallOrdersWithTheirDetailAndSelfRunOrders() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity orders = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkBSteps.awaitText(orders, "单号: CG202611200001  2026-11-20");

        WorkTestEnv.tapText(orders, "中原农资批发部");
        MallOrderDetailActivity detail = WorkTestEnv.openNext(orders, MallOrderDetailActivity.class).get();
        WorkBSteps.awaitText(detail, "待确认");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "[金土地] 复合肥15-15-15  "));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "x20"));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "单价¥120"));

        WorkTestEnv.tapText(orders, "自营订单");
        final Fragment self = orders.getSupportFragmentManager().getFragments().get(1);
        WorkTestEnv.await("the self-run orders", () -> WorkTestEnv.findText(self.getView(), "单号: CG202611200001  2026-11-20") != null);
    }
}
