/*
 * Opens the partner-bill screens from the Work tab's 更多 page and first checks that the bill,
 * purchasing-agent and rebate screens show 0 while no bills are seeded. It then adds bill rows
 * straight to the server's bill table and opens a fresh purchasing-agent screen. That screen
 * totals the type-1 rows: 120 for the month shown, 80 for the month before and 200 overall, with
 * the type-2 rebate of 15 in neither figure. Picking the month before from the popup changes only
 * the monthly figure. The statement screen is checked last for a line with the day and the amount.
 */
package com.lannoren.android.module.mine.bill;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J49: the Work tab's partner bills (更多 → 合伙人账单): bill, purchasing-agent and rebate amounts, filled by the server
 * for the month picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerBillJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsBillDaigouAndRebateAmountsByMonth() throws Exception {
        // openWorkTab() returns the environment with the Work tab showing, so 更多 can be tapped.
        env = WorkTestEnv.start().openWorkTab();
        OveralWorkModuleActivity more = env.openFromWork("更多", OveralWorkModuleActivity.class).get();
        tapText(more, "合伙人账单");
        // Each amount opens its own activity started from the bills screen, so the bills screen is
        // tapped again before every openNext.
        PartnerBillActivity bills = openNext(more, PartnerBillActivity.class).get();
        tapText(bills, "账单金额");
        OveralBillActivity bill = openNext(bills, OveralBillActivity.class).get();
        WorkTestEnv.await("bill amount", () -> MineTestEnv.text(bill, R.id.bill_amount).length() > 0);
        // With no seeded bills the amount is "0"; the toast check below shows this 0 does not come
        // from the error path.
        assertEquals("0", MineTestEnv.text(bill, R.id.bill_amount));
        tapText(bills, "代购金额");
        OveralDaigouActivity daigou = openNext(bills, OveralDaigouActivity.class).get();
        WorkTestEnv.await("daigou amount", () -> MineTestEnv.text(daigou, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(daigou, R.id.bill_amount));
        tapText(bills, "返点金额");
        OveralRebateActivity rebate = openNext(bills, OveralRebateActivity.class).get();
        WorkTestEnv.await("rebate amount", () -> MineTestEnv.text(rebate, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(rebate, R.id.bill_amount));
        // the seed holds no bills: zero amounts, and no "获取接口数据出错" (the error path also shows 0)
        assertFalse(ShadowToast.showedToast("获取接口数据出错"));

        // bills of the purchasing agent (type 1) in the month shown first and in the month before, a rebate (type 2)
        String shown = CalendarUtil.getCurrentDate(), before = CalendarUtil.getLatestRealMonthes2(5).get(1);
        // rows returns the server's table itself, so the added bills are served on the next
        // request.
        List<Map<String, Object>> stored = ShownSteps.rows("bill");
        stored.add(bill(1, 120, shown));
        stored.add(bill(1, 80, before));
        stored.add(bill(2, 15, shown));
        // A new purchasing-agent screen is opened so it loads after the bills were added; the
        // earlier one has already loaded.
        tapText(bills, "代购金额");
        OveralDaigouActivity month = openNext(bills, OveralDaigouActivity.class).get();
        WorkTestEnv.await("this month", () -> "120".equals(MineTestEnv.text(month, R.id.bill_monthlyamount)));
        // 120 plus 80 gives 200; the rebate of 15 has type 2 and is not counted.
        assertEquals("200", MineTestEnv.text(month, R.id.bill_amount));
        tapText(month, MineTestEnv.text(month, R.id.bill_month));
        // the month list drops down under the month shown
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                CalendarUtil.getLatestDisplayedMonthes(5).get(1));
        WorkTestEnv.await("the month before", () -> "80".equals(MineTestEnv.text(month, R.id.bill_monthlyamount)));
        // The total stays at 200 when only the month changes.
        assertEquals("200", MineTestEnv.text(month, R.id.bill_amount));
        tapText(bills, "账单金额");
        final OveralBillActivity statements = openNext(bills, OveralBillActivity.class).get();
        // the statement lists each bill with its day and amount
        WorkTestEnv.await("the statement", () -> WorkTestEnv.findText(statements.getWindow().getDecorView(), shown + " 10:00:00  120") != null);
    }

    /**
     * Builds one bill row for the current profile's store. Type 1 gets the name 代购结算 and
     * nameDetails 3; any other type gets 返点 and 5. The time of day is fixed at 10:00:00, and the
     * LinkedHashMap keeps the keys in insertion order.
     */
    private static Map<String, Object> bill(int type, double amount, String day) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("storeId", UserProfileService.getStoreId());
        b.put("type", type);
        b.put("name", type == 1 ? "代购结算" : "返点");
        b.put("nameDetails", type == 1 ? 3 : 5);
        b.put("amount", amount);
        b.put("nowTime", day + " 10:00:00");
        return b;
    }
}
