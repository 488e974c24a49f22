package com.lannoren.android.module.work.trade.deliveryorder;

import android.content.Intent;
import android.widget.CompoundButton;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderDetailActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a sales order to be delivered goes on to the delivery bill; the order is then listed under 送货订单, where its receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void deliveryBillIsCreated() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrderForMember(env);
        ((CompoundButton) order.get().findViewById(R.id.switch_delivery)).setChecked(true);
        order.get().findViewById(R.id.submit).performClick();
        WorkTestEnv.await("delivery bill opened", () -> shadowOf(order.get()).peekNextStartedActivity() != null);
        ActivityController<DeliveryOrderActivity> bill = openNext(order.get(), DeliveryOrderActivity.class);
        // the member's delivery address, as the address chooser returns it
        bill.get().findViewById(R.id.layout_address).performClick();
        WorkTestEnv.idle();
        WorkTestEnv.returnResult(bill.get(), new Intent().putExtra("customerName", "中牟县王庄村"));
        WorkTestEnv.tapText(bill.get(), "吡虫啉可湿性粉剂");
        bill.get().findViewById(R.id.submit).performClick();
        WorkTestEnv.await("bill sent", () -> "订单创建成功".equals(WorkTestEnv.toast()));
        String stored = call("server_getTodayDeliverBillByStatus", "{}");
        assertTrue(stored, stored.contains("\"customerName\":\"王大叔\"") && stored.contains("\"finalAmount\":18,"));
        // the order went to delivery (status 2)
        java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"retail_no\":\"(JY" + new java.text.SimpleDateFormat("yyyyMMdd")
                .format(new java.util.Date()) + "\\d{4})\"").matcher(call("server_queryStoreRetailMap", "{\"status\":2}"));
        assertTrue("the order in delivery", no.find());
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "送货订单");
        CommonOrderListActivity list = openNext(trade.get(), CommonOrderListActivity.class).get();
        WorkTestEnv.awaitText(list, no.group(1));
        tapText(list, no.group(1));
        CommonOrderDetailActivity detail = openNext(list, CommonOrderDetailActivity.class).get();
        WorkTestEnv.awaitText(detail, "确认收货");
        tapText(detail, "确认收货");
        WorkTestEnv.await("received", () -> "操作成功".equals(WorkTestEnv.toast()));
        assertTrue(call("server_queryStoreRetailMap", "{\"status\":3}").contains(no.group(1)));
    }
}
