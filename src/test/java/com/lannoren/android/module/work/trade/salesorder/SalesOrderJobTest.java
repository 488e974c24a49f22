package com.lannoren.android.module.work.trade.salesorder;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: a retail sales order, refused without a member, then billed to the member and paid in cash; the goods sold leave the stock. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void cashOrderIsBilled() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrder(env);
        SalesOrderJobTestSupport.pickGoods(order.get());
        // no member yet: refused
        WorkTestEnv.tapText(order.get(), "提交");
        assertEquals("请选会员", WorkTestEnv.toast());
        long refused = System.currentTimeMillis();
        SalesOrderJobTestSupport.pickMember(order.get());
        // the submit button takes one tap in 2 s
        WorkTestEnv.await("a new tap counts", () -> System.currentTimeMillis() - refused > 2100);
        WorkTestEnv.tapText(order.get(), "提交");
        WorkTestEnv.await("billed", () -> "开单成功".equals(WorkTestEnv.toast()));
        String stored = call("server_queryStoreRetailMap", "{\"storeId\":\"" + com.lannoren.android.core.profile.UserProfileService.getStoreId() + "\"}");
        // the order the stand-in stored: the member, 1 x 9.00, cash
        assertTrue(stored, stored.contains("\"farmCustomer\":401,\"method\":\"现金全款\",\"finalAmount\":9,"));
        // J31: the bag sold left the stock (80 before)
        ActivityController<StockSearchActivity> stock = env.openFromWork("库存查询", StockSearchActivity.class);
        WorkTestEnv.awaitText(stock.get(), "库存 79");
    }
}
