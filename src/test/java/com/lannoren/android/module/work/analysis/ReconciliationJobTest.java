/*
 * Exercises the daily reconciliation screen, reached from the Work tab through the dashboard's
 * 日对账. The first test seeds a credit sale, a top-up, a repayment and delivered orders, checks the
 * day's totals and each list they open, then picks another day in the calendar dialog. The second
 * points the app at an unreachable server before opening the repayment list and expects the error
 * toast. The third revokes the day's only credit order and expects the credit list, read again, to
 * drop it. deliverLast posts a delivery bill the way the delivery screen does.
 */
package com.lannoren.android.module.work.analysis;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.reconciliation.view.CreditActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.DeliverListActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.PrepayListActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.ReconciliationImproveActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.RefundListActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.SalesActivity;

import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J52: reconcile a day from the Work tab: 今日销售额 → 日对账 shows the day's sales, credit, top-ups and repayments, their lists, and another day picked. */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void reconcilesTheDayPicked() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // The arguments follow the other analysis tests (member, payment, credit part, goods,
        // quantity, price), so this is a 120 sale of which 20 is on credit.
        AnalysisSteps.sell("401", "赊账", 20, "301", 10, 12);
        AnalysisSteps.topUp("402", 500);
        AnalysisSteps.repay("401", "35");
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        // The dashboard opens here, before the further sales, but 日对账 is opened only after them,
        // so its figures include them.
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        // and 王大叔's ¥9 order delivered, its delivery bill sent as the delivery screen sends it
        AnalysisSteps.sell("401", "现金全款", 0, "301", 1, 9);
        // deliverLast takes the newest stored order, so it must run straight after the sale it
        // delivers.
        String orderNo = deliverLast();
        // and two Alipay orders delivered, one left unpaid (7), one revoked by 暂不支付 (4): no sales, so no deliveries
        AnalysisSteps.sell("401", "支付宝", 0, "301", 1, 7);
        String unpaid = deliverLast();
        AnalysisSteps.sell("401", "支付宝", 0, "301", 1, 6);
        String revoked = deliverLast();
        // Revokes the Alipay order of 6 just delivered; the Alipay order of 7 stays unpaid.
        AnalysisSteps.revokeLastSale(env.server);
        WorkTestEnv.tapText(board, "日对账");
        ReconciliationImproveActivity day = WorkTestEnv.openNext(board, ReconciliationImproveActivity.class).get();
        // The day's sales are 10 × 12 = 120 plus the cash 9, which makes 129; neither Alipay order
        // adds to it.
        WorkSteps.awaitText(day, "¥129");
        assertNotNull("today's credit", WorkTestEnv.findText(day.getWindow().getDecorView(), "¥20"));
        assertNotNull("today's repayments", WorkTestEnv.findText(day.getWindow().getDecorView(), "35"));

        day.findViewById(R.id.deliverItem).performClick();
        DeliverListActivity delivered = WorkTestEnv.openNext(day, DeliverListActivity.class).get();
        WorkTestEnv.tapText(delivered, "已送货订单");
        WorkSteps.awaitText(delivered, orderNo); // the delivered order's number
        // Three bills were sent, but only the paid cash order counts as delivered.
        assertEquals("已送货", "1", ((TextView) delivered.findViewById(R.id.deliverNumText)).getText().toString());
        assertNull(WorkTestEnv.findText(delivered.getWindow().getDecorView(), unpaid));
        assertNull(WorkTestEnv.findText(delivered.getWindow().getDecorView(), revoked));

        // Each list opens by tapping its figure on the day screen: 500 for the top-up, 35 for the
        // repayment and ¥129 for the sales.
        WorkTestEnv.tapText(day, "500");
        PrepayListActivity prepays = WorkTestEnv.openNext(day, PrepayListActivity.class).get();
        WorkSteps.awaitText(prepays, "刘婶");
        WorkTestEnv.tapText(day, "35");
        RefundListActivity repays = WorkTestEnv.openNext(day, RefundListActivity.class).get();
        WorkSteps.awaitText(repays, "¥35");
        WorkTestEnv.tapText(day, "¥129");
        SalesActivity sales = WorkTestEnv.openNext(day, SalesActivity.class).get();
        // The sales list shows the 120 credit sale.
        WorkSteps.awaitText(sales, "¥120");

        // 1 December 2026, the day of the shop's first sale (¥290)
        WorkTestEnv.tapText(day, "选择日期");
        Dialog picker = WorkSteps.dialog();
        View calendar = picker.getWindow().getDecorView();
        // Steps the calendar back one month per press of < until the target month's header shows,
        // then taps its day 1.
        while (WorkTestEnv.findText(calendar, "2026年12月") == null) {
            WorkTestEnv.findText(calendar, "<").performClick();
        }
        WorkTestEnv.findText(calendar, "1").performClick();
        WorkTestEnv.idle();
        WorkSteps.awaitText(day, "¥290");
    }

    @Test
    public void repaymentsThatFailToLoadSaySo() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "日对账");
        ReconciliationImproveActivity day = WorkTestEnv.openNext(board, ReconciliationImproveActivity.class).get();
        // The sales figure is the second child of saleItem. Waiting for it to fill means the day's
        // first reads are done before the server switch, so only the repayment list meets the
        // failure.
        TextView sales = (TextView) ((android.view.ViewGroup) day.findViewById(R.id.saleItem)).getChildAt(1);
        WorkTestEnv.await("day read", () -> sales.getText().length() > 0);
        // Points the app at a local port that can't be reached, so the next request fails.
        DevConfigActivity.switchServer(day, "127.0.0.1:1"); // the network drops: the server can't be reached
        day.findViewById(R.id.reFundItem).performClick();
        WorkTestEnv.openNext(day, RefundListActivity.class);
        WorkTestEnv.await("failure shown", () -> "接口请求出错".equals(WorkTestEnv.toast()));
    }

    @Test
    public void creditOrderRevokedLeavesTheCreditList() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        AnalysisSteps.withoutEarlierSales(env.server);
        AnalysisSteps.sell("402", "赊账", 20, "301", 10, 12);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "日对账");
        ReconciliationImproveActivity day = WorkTestEnv.openNext(board, ReconciliationImproveActivity.class).get();
        day.findViewById(R.id.creditItem).performClick();
        CreditActivity credit = WorkTestEnv.openNext(day, CreditActivity.class).get();
        WorkSteps.awaitText(credit, "刘婶");
        AnalysisSteps.revokeLastSale(env.server); // the day's one credit order revoked: the list read again is empty
        // Tapping the 今日赊销订单 tab reads the credit list again, and that list no longer holds the
        // revoked order.
        WorkTestEnv.tapText(credit, "今日赊销订单");
        WorkTestEnv.await("the revoked order gone", () -> WorkTestEnv.findText(credit.getWindow().getDecorView(), "刘婶") == null);
    }

    /** The last order delivered, its delivery bill sent as the delivery screen sends it; its number. */
    private String deliverLast() throws Exception {
        java.util.List<java.util.Map<String, Object>> orders = AnalysisSteps.rows(env.server, "retail");
        // Builds the bill JSON by hand: the newest order's id as retailId, storeId 101 and no
        // detail lines. The order's retailNo is returned for the list checks.
        WorkTestEnv.call("server_createDeliveryBillAndDetail", "{\"deliverBill\":{\"retailId\":\"" + orders.get(orders.size() - 1).get("id") + "\",\"storeId\":101},\"deliverBillDetails\":[]}");
        return String.valueOf(orders.get(orders.size() - 1).get("retailNo"));
    }
}
