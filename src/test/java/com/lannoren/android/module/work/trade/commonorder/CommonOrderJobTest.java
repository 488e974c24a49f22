package com.lannoren.android.module.work.trade.commonorder;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertNotNull;

/** J16: the orders waiting for confirmation are listed; one is opened and confirmed. A delivered order is received, then returned: its refund shows beside 实际退款. An order confirmed with a discount keeps it; a credit order confirmed as cash leaves no debt, one paid from prepayment gives it back, or takes only what is due after a discount. An order of two packages shows the package's price and goods. */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void ordersAreConfirmedReceivedAndReturned() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        CommonOrderDetailActivity detail = open(trade.get(), "待确认订单", "JY202612010001");
        WorkTestEnv.awaitText(detail, "确认订单");
        tapText(detail, "确认订单");
        WorkTestEnv.await("confirmed", () -> "操作成功".equals(WorkTestEnv.toast()));

        // a delivered order: its receipt confirmed, then returned
        CommonOrderDetailActivity delivered = open(trade.get(), "送货订单", "JY202612050002");
        WorkTestEnv.awaitText(delivered, "确认收货");
        tapText(delivered, "确认收货");
        WorkTestEnv.await("received", () -> delivered.isFinishing());

        CommonOrderDetailActivity received = open(trade.get(), "已收货订单", "JY202612050002");
        WorkTestEnv.awaitText(received, "确认退货");
        tapText(received, "确认退货");
        WorkTestEnv.await("returned", () -> received.isFinishing());

        // the return: its amount and the member who returned
        tapText(trade.get(), "退货订单");
        CommonOrderListActivity returns = openNext(trade.get(), CommonOrderListActivity.class).get();
        WorkTestEnv.awaitText(returns, "退款额：¥76.00");
        tapText(returns, "刘婶");
        CommonOrderDetailActivity returned = openNext(returns, CommonOrderDetailActivity.class).get();
        WorkTestEnv.awaitText(returned, "收货人：刘婶");
        WorkTestEnv.awaitText(returned, "共退货2件商品，合计：¥76");
        // the refund paid stands in the row of 实际退款
        assertNotNull("¥76.00 beside 实际退款", WorkTestEnv.findText((View) WorkTestEnv.findText(returned.getWindow().getDecorView(), "实际退款").getParent(), "¥76.00"));

        // a customer's order of ¥121 waits: confirmed with a discount of 11, it stands at ¥110 in the list and its details
        String no = ShownSteps.retailNo(WorkTestEnv.call("server_salesBilling", "{\"farmerId\":402,\"retail\":{\"storeId\":101,\"farmCustomer\":402,\"status\":\"1\",\"method\":\"现金全款\","
                + "\"retailAmount\":121,\"finalAmount\":121},\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":11,\"retailPrice\":11,\"retailAmount\":121}]}"));
        confirmWithDiscount(trade.get(), no, "11", "¥110.00");
        tapText(trade.get(), "已收货订单");
        CommonOrderListActivity receivedList = openNext(trade.get(), CommonOrderListActivity.class).get();
        WorkTestEnv.awaitText(receivedList, no);
        WorkTestEnv.awaitText(receivedList, "¥110.00");
        tapText(receivedList, no);
        CommonOrderDetailActivity confirmed = openNext(receivedList, CommonOrderDetailActivity.class).get();
        WorkTestEnv.awaitText(confirmed, "¥110.00");
        assertNotNull("¥11.00 beside 优惠金额", WorkTestEnv.findText((View) WorkTestEnv.findText(confirmed.getWindow().getDecorView(), "优惠金额").getParent(), "¥11.00"));
        assertNotNull("¥110.00 beside 结算金额", WorkTestEnv.findText((View) WorkTestEnv.findText(confirmed.getWindow().getDecorView(), "结算金额").getParent(), "¥110.00"));

        // 刘婶's order of ¥121 waits, ¥50 of it on credit: confirmed as 现金, it leaves her owing nothing
        String credit = ShownSteps.retailNo(WorkTestEnv.call("server_salesBilling", "{\"farmerId\":402,\"retail\":{\"storeId\":101,\"farmCustomer\":402,\"status\":\"1\",\"method\":\"赊账\","
                + "\"creditAmount\":50,\"retailAmount\":121,\"finalAmount\":121},\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":11,\"retailPrice\":11,\"retailAmount\":121}]}"));
        confirmAsCash(trade.get(), credit, "赊账");
        org.junit.Assert.assertEquals(0.0, ((Number) ShownSteps.record("member", "402").get("creditAmount")).doubleValue(), 0.001);

        // 王大叔's ¥20 order waits, paid from his prepayment: confirmed as 现金, his prepayment has the ¥20 again
        double prepay = ((Number) ShownSteps.record("member", "401").get("prepayAmount")).doubleValue();
        confirmAsCash(trade.get(), prepaidOrder(), "预存款");
        org.junit.Assert.assertEquals(prepay, ((Number) ShownSteps.record("member", "401").get("prepayAmount")).doubleValue(), 0.001);
        // another, confirmed from his prepayment with ¥5 off: ¥15 is taken from it
        confirmWithDiscount(trade.get(), prepaidOrder(), "5", "¥15.00");
        org.junit.Assert.assertEquals(prepay - 15, ((Number) ShownSteps.record("member", "401").get("prepayAmount")).doubleValue(), 0.001);

        // an order of two packages of 小麦蚜虫防治方案 (¥9, one bag each): the package's price, its size and the 2 bags in it
        String packages = ShownSteps.retailNo(WorkTestEnv.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"status\":\"1\",\"method\":\"现金全款\","
                + "\"retailAmount\":18,\"finalAmount\":18,\"discontAmount\":0},\"retailDetail\":[],\"retailPrescription\":[{\"prescriptionId\":\"951\",\"number\":2}]}"));
        CommonOrderDetailActivity packaged = open(trade.get(), "待确认订单", packages);
        WorkTestEnv.awaitText(packaged, "小麦蚜虫防治方案");
        WorkTestEnv.awaitText(packaged, "¥9");
        WorkTestEnv.awaitText(packaged, "共2件商品");
    }

    /** Opens the order list of a status and the order with this number. */
    public static CommonOrderDetailActivity open(TransactionManagementActivity trade, String status, String no) throws Exception {
        tapText(trade, status);
        CommonOrderListActivity list = openNext(trade, CommonOrderListActivity.class).get();
        WorkTestEnv.awaitText(list, no);
        tapText(list, no);
        return openNext(list, CommonOrderDetailActivity.class).get();
    }

    /** 王大叔's order of ¥20 (2 bags at ¥10) waiting for confirmation, paid from his prepayment; its number. */
    private static String prepaidOrder() throws Exception {
        return ShownSteps.retailNo(WorkTestEnv.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"status\":\"1\",\"method\":\"预存款\","
                + "\"prepayAmount\":20,\"retailAmount\":20,\"finalAmount\":20},\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":2,\"retailPrice\":10,\"retailAmount\":20}]}"));
    }

    /** Opens the waiting order, types the discount, sees the amount due and confirms it. */
    private static void confirmWithDiscount(TransactionManagementActivity trade, String no, String discount, String due) throws Exception {
        CommonOrderDetailActivity order = open(trade, "待确认订单", no);
        WorkTestEnv.awaitText(order, "确认订单"); // the order has come: the discount field reads it
        ShownSteps.type(order, "优惠金额", discount);
        WorkTestEnv.awaitText(order, due);
        tapText(order, "确认订单");
        WorkTestEnv.await("confirmed with " + discount + " off", order::isFinishing);
    }

    /** Opens the waiting order, switches its payment method (shown as method) to 现金 and confirms it. */
    private static void confirmAsCash(TransactionManagementActivity trade, String no, String method) throws Exception {
        CommonOrderDetailActivity order = open(trade, "待确认订单", no);
        WorkTestEnv.awaitText(order, method);
        tapText(order, method);
        ShownSteps.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "现金");
        tapText(order, "确认订单");
        WorkTestEnv.await("confirmed as cash", order::isFinishing);
    }
}
