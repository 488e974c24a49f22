package com.lannoren.android.module.work.purchase;

import android.support.v4.app.Fragment;

import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J42: track purchase orders from the Work tab: 进货管理 → 订单管理, the mall order to confirm and its detail, then the self-run
 * orders (no mall order among them) with a detail, and the search by a part of the number, with the detail of the order it finds.
 */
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
        WorkSteps.awaitText(orders, "单号: CG202611200001  2026-11-20");

        WorkTestEnv.tapText(orders, "中原农资批发部");
        MallOrderDetailActivity detail = WorkTestEnv.openNext(orders, MallOrderDetailActivity.class).get();
        WorkSteps.awaitText(detail, "待确认");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "[金土地] 复合肥15-15-15  "));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "x20"));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "单价¥120"));

        WorkTestEnv.tapText(orders, "自营订单");
        // the first switch hides the mall orders
        assertTrue(orders.getSupportFragmentManager().getFragments().get(0).isHidden());
        final Fragment self = orders.getSupportFragmentManager().getFragments().get(1);
        String own = "单号: JH202612120001  2026-12-12";
        WorkTestEnv.await("the self-run orders", () -> WorkTestEnv.findText(self.getView(), own) != null);
        assertNull(WorkTestEnv.findText(self.getView(), "单号: CG202611200001  2026-11-20"));
        WorkTestEnv.tapText(orders, own);
        SelfOrderDetailActivity bill = WorkTestEnv.openNext(orders, SelfOrderDetailActivity.class).get();
        WorkSteps.awaitText(bill, "JH202612120001");
        for (String shown : new String[]{"中原农资批发部", "13600136001", "x10", "单价¥26"}) {
            assertNotNull(shown, WorkTestEnv.findText(bill.getWindow().getDecorView(), shown));
        }

        // the search icon, on the self-run tab: a part of the number finds the order
        com.lannoren.android.module.work.ShownSteps.touch(orders, "搜索");
        PurchaseOrderSearchActivity search = WorkTestEnv.openNext(orders, PurchaseOrderSearchActivity.class).get();
        WorkSteps.type(search, R.id.tv_search, "1212");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        WorkSteps.awaitText(search, own);
        WorkTestEnv.tapText(search, own);
        SelfOrderDetailActivity found = WorkTestEnv.openNext(search, SelfOrderDetailActivity.class).get();
        WorkSteps.awaitText(found, "JH202612120001");
        assertNotNull(WorkTestEnv.findText(found.getWindow().getDecorView(), "x10"));

        // two mall orders shipped (待收货), CG202612100003 and CG202611200001 as the supplier sends it: each one's receipt confirmed
        for (java.util.Map<String, Object> m : com.lannoren.android.module.work.ShownSteps.rows("purchase")) {
            if ("701".equals(String.valueOf(m.get("id")))) m.put("status", 2);
        }
        WorkTestEnv.tapText(orders, "商城订单");
        WorkTestEnv.tapText(orders, "待收货");
        for (String shipped : new String[]{"单号: CG202612100003  2026-12-10", "单号: CG202611200001  2026-11-20"}) {
            WorkSteps.awaitText(orders, shipped);
            WorkTestEnv.tapText(orders, shipped);
            MallOrderDetailActivity received = WorkTestEnv.openNext(orders, MallOrderDetailActivity.class).get();
            WorkSteps.awaitText(received, "确认收货");
            WorkTestEnv.tapText(received, "确认收货");
            WorkTestEnv.await("the receipt confirmed", () -> received.isFinishing());
        }
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity after = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        // the first tab (待确认, none left) loads by itself: its answer has come before 已收货 is tapped, so it can't land after 已收货's
        WorkTestEnv.await("the first tab's answer", () -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts && "暂无数据".equals(WorkTestEnv.toast()));
        WorkTestEnv.tapText(after, "已收货");
        WorkSteps.awaitText(after, "单号: CG202611200001  2026-11-20");
        assertNotNull(WorkTestEnv.findText(after.getWindow().getDecorView(), "单号: CG202612100003  2026-12-10"));
    }
}
