/*
 * Checks a member's credit and points histories, both shown by DebtNotesActivity and opened from
 * the member's detail through 赊欠金额 or 积分. The single test runs in sequence on shared server state:
 * it sets a goods points rule, records a repayment, redeems points, bills a credit sale and
 * returns it, then cancels an older waiting credit order. After each server-side change it opens a
 * fresh member detail so the screens load current figures. pointsOf climbs from a row's text to
 * the row holding tv_money and reads its amount, and enterAndConfirm fills the one-field dialog
 * that a button opens and confirms it.
 */
package com.lannoren.library.member.view;

import com.lannoren.android.module.work.ShownSteps;
import android.view.View;
import android.widget.TextView;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J25: a member's credit (with a repayment) and points (one for every N yuan of a sale, with a redemption and a return) from the member's detail. */
@RunWith(RobolectricTestRunner.class)
public class DebtNotesJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void creditRepaymentAndPointsRedemption() throws Exception {
        env = MineTestEnv.start();
        // The goods field is a JSON string nested inside the request JSON, hence the doubly
        // escaped quotes.
        env.call("server_mergeGoodsPos", "{\"goods\":\"{\\\"id\\\":302,\\\"integration\\\":5}\"}"); // 5元1积分: JY202612010001 (¥290) earned 58
        MemberMainDetailActivity detail = env.member("王大叔");

        MineTestEnv.tap(detail, "赊欠金额");
        DebtNotesActivity debt = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        MineTestEnv.await("credit", () -> MineTestEnv.find(debt.getWindow().getDecorView(), "¥260") != null);
        enterAndConfirm(debt, "赊账还款", "请输入本次还款金额", "60");
        // Polls the server for the exact name-and-amount pair; the trailing comma keeps 60 from
        // matching a longer number such as 600.
        MineTestEnv.await("repayment stored", () -> env.call("server_getRepaymentInfo", "{\"storeId\":\"101\"}").contains("\"customerName\":\"王大叔\",\"repayAmount\":60,"));
        // the history: the credit sale (order number, ¥ on credit) and the repayment just recorded
        View history = debt.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("repayment listed", () -> MineTestEnv.find(history, "赊账还款") != null);
        // The strings follow the history's own formats: the repayment shows ¥60.0, the credit sale
        // ¥100.
        assertNotNull(MineTestEnv.find(history, "¥60.0"));
        assertNotNull(MineTestEnv.find(history, "JY202612010001"));
        assertNotNull(MineTestEnv.find(history, "¥100"));
        // No return exists yet, so no 退货单 row may show.
        assertNull(MineTestEnv.find(history, "退货单"));
        // ¥260 less the ¥60 repayment leaves ¥200.
        assertNotNull(MineTestEnv.find(debt.getWindow().getDecorView(), "¥200"));

        MineTestEnv.tap(detail, "积分");
        DebtNotesActivity points = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        MineTestEnv.await("points", () -> MineTestEnv.find(points.getWindow().getDecorView(), "320") != null);
        enterAndConfirm(points, "积分兑换", "请输入本次兑换积分", "20");
        // 320 points less the 20 redeemed gives 300.
        MineTestEnv.await("redeemed", () -> MineTestEnv.find(points.getWindow().getDecorView(), "300") != null);
        assertEquals("兑换成功", MineTestEnv.toast());
        View pointsHistory = points.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("redemption listed", () -> MineTestEnv.find(pointsHistory, "积分兑换") != null);
        assertNotNull(MineTestEnv.find(pointsHistory, "20"));
        // ¥290 at 5元1积分 is 290 / 5 = 58 points on that sale's row.
        assertEquals("58", pointsOf(pointsHistory, "JY202612010001"));

        // a sale to him on credit of ¥96 of goods at 5元1积分 and ¥25 at 1元1积分 earns 19 + 25 points; returned in 销售管理, they go back
        // (积分退回), and its credit too (退货单)
        env.call("server_mergeGoodsPos", "{\"goods\":\"{\\\"id\\\":301,\\\"integration\\\":1}\"}");
        // 3 × 32 = 96 at 5元1积分 gives 19 (19.2 with the fraction dropped) and 2 × 12.5 = 25 at
        // 1元1积分 gives 25, so 44 points; the credit is 96 + 25 = 121. The order number returned is
        // used to find its rows later.
        String no = ShownSteps.retailNo(env.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"datafrom\":\"B_APP\",\"status\":\"3\","
                + "\"method\":\"赊账\",\"creditAmount\":121,\"retailAmount\":121,\"finalAmount\":121},\"retailDetail\":[{\"goodsId\":\"302\",\"retailNum\":3,\"retailPrice\":32,"
                + "\"retailAmount\":96},{\"goodsId\":\"301\",\"retailNum\":2,\"retailPrice\":12.5,\"retailAmount\":25}]}"));
        // At 10元1积分 the goods would now give 9 + 25 = 34, so the 44 checked below shows the points
        // kept from the time of the sale.
        env.call("server_mergeGoodsPos", "{\"goods\":\"{\\\"id\\\":302,\\\"integration\\\":10}\"}"); // a rule changed after the sale leaves its points as earned
        // Opens the received-orders list in 销售管理, picks this order, taps 确认退货 and waits for the
        // order screen to finish.
        CustomerPrepaymentJobTest.order(env.open("销售管理", TransactionManagementActivity.class).get(), "已收货订单", no, "确认退货");
        MemberMainDetailActivity again = env.member("王大叔");
        MineTestEnv.tap(again, "积分");
        DebtNotesActivity after = MineTestEnv.openNext(again, DebtNotesActivity.class).get();
        // The 44 points earned and then returned leave the balance at 300.
        MineTestEnv.await("points taken back", () -> MineTestEnv.find(after.getWindow().getDecorView(), "300") != null);
        View rows = after.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("return listed", () -> MineTestEnv.find(rows, "积分退回") != null);
        assertEquals("44", pointsOf(rows, no));
        assertEquals("44", pointsOf(rows, "积分退回"));
        MineTestEnv.tap(again, "赊欠金额");
        DebtNotesActivity credit = MineTestEnv.openNext(again, DebtNotesActivity.class).get();
        View creditRows = credit.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("credit return listed", () -> MineTestEnv.find(creditRows, "退货单") != null);
        // The return row shows the full ¥121 credit, and the balance stays ¥200 because the credit
        // added is taken back.
        assertEquals("¥121.0", pointsOf(creditRows, "退货单"));
        assertNotNull(MineTestEnv.find(credit.getWindow().getDecorView(), "¥200"));

        // his waiting credit order JY202612010001 (¥100 on credit) cancelled in 销售管理: he owes ¥100, and it leaves his 赊账记录
        CustomerPrepaymentJobTest.order(env.open("销售管理", TransactionManagementActivity.class).get(), "待确认订单", "JY202612010001", "取消订单");
        MemberMainDetailActivity last = env.member("王大叔");
        MineTestEnv.tap(last, "赊欠金额");
        DebtNotesActivity cancelled = MineTestEnv.openNext(last, DebtNotesActivity.class).get();
        // ¥200 less the cancelled order's ¥100 of credit; the limit text is polled until it
        // matches exactly.
        MineTestEnv.await("credit of the cancelled order", () -> MineTestEnv.text(cancelled, com.lannoren.ndb.android.R.id.lib_tv_limit).equals("¥100"));
        assertNull(MineTestEnv.find(cancelled.findViewById(com.lannoren.ndb.android.R.id.lib_listview), "JY202612010001"));
    }

    /** The points (or ¥ of credit) shown in the history's row that shows this text. */
    private static String pointsOf(View history, String text) {
        // findViewById also checks the view itself, so the climb stops at the first view, or
        // ancestor, that has tv_money: the row.
        View row = MineTestEnv.find(history, text);
        while (row.findViewById(com.lannoren.ndb.android.R.id.tv_money) == null) row = (View) row.getParent();
        // Returns the amount as shown, for example "58" or "¥121.0", so callers compare the
        // formatted text.
        return ((TextView) row.findViewById(com.lannoren.ndb.android.R.id.tv_money)).getText().toString();
    }

    /**
     * The dialog is taken as the latest one shown, so the button must open it before typing; the
     * value is typed and confirmed inside that dialog, not in the activity.
     */
    private static void enterAndConfirm(DebtNotesActivity a, String button, String hint, String value) {
        MineTestEnv.tap(a, button);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HintFinder.type(dialog, hint, value);
        MineTestEnv.tap(dialog, "确定");
    }
}
