package com.lannoren.android.module.work.distribution;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J21: distribution orders are listed by status; one is opened with its goods. */
@RunWith(RobolectricTestRunner.class)
public class DistributionOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void ordersAreListedAndOpened() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<OveralWorkModuleActivity> all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        tapText(all.get(), "分销订单");
        ActivityController<DistributionOrderActivity> orders = openNext(all.get(), DistributionOrderActivity.class);
        String row = "XS202612010001  2026-12-01 10:20:00";
        WorkTestEnv.awaitText(orders.get(), row);
        tapText(orders.get(), row);
        ActivityController<DistributionOrderDetailActivity> detail = openNext(orders.get(), DistributionOrderDetailActivity.class);
        WorkTestEnv.awaitText(detail.get(), "50kg/袋");
    }
}
