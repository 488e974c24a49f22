package com.lannoren.android.module.work.trade.deliveryorder;

import android.content.Intent;
import android.widget.CompoundButton;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a sales order to be delivered goes on to the delivery bill, which is sent to the stand-in. */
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
        assertTrue(stored, stored.contains("301"));
    }
}
