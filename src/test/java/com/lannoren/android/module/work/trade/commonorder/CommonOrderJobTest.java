package com.lannoren.android.module.work.trade.commonorder;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J16: the orders waiting for confirmation are listed; one is opened and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void orderToConfirmIsConfirmed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "待确认订单");
        ActivityController<CommonOrderListActivity> list = openNext(trade.get(), CommonOrderListActivity.class);
        WorkTestEnv.awaitText(list.get(), "XS202612010001");
        tapText(list.get(), "XS202612010001");
        ActivityController<CommonOrderDetailActivity> detail = openNext(list.get(), CommonOrderDetailActivity.class);
        WorkTestEnv.awaitText(detail.get(), "确认订单");
        tapText(detail.get(), "确认订单");
        WorkTestEnv.await("confirmed", () -> "操作成功".equals(WorkTestEnv.toast()));
    }
}
