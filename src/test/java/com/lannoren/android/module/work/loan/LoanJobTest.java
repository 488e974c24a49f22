package com.lannoren.android.module.work.loan;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.loan.stock.MainTradeLoanActivity;
import com.lannoren.android.module.work.loan.stock.PurchaseLoanAmountDetailActivity;
import com.lannoren.android.module.work.purchase.SupplierJobTest;
import com.lannoren.android.widget.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J48: loans from the Work tab: 农丁贷 → 掌柜贷 (the server's H5 page) and 进货贷 (purchase credit a supplier, its detail). */
@RunWith(RobolectricTestRunner.class)
public class LoanJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void opensStoreLoanPageAndPurchaseCredit() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        SupplierJobTest.add(env, "绿源种业", "赵经理", "13900139011"); // a supplier the user adds, whose row shows its name
        LoanMenuActivity menu = env.openFromWork("农丁贷", LoanMenuActivity.class).get();
        WorkTestEnv.tapText(menu, "掌柜贷");
        WebViewActivity page = WorkTestEnv.openNext(menu, WebViewActivity.class).get();
        assertEquals("http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/posLoan/posLoan.html",
                page.getIntent().getStringExtra("url").split("\\?")[0]);
        WorkTestEnv.tapText(menu, "进货贷");
        MainTradeLoanActivity credit = WorkTestEnv.openNext(menu, MainTradeLoanActivity.class).get();
        WorkSteps.awaitText(credit, "中原农资批发部");
        WorkSteps.awaitText(credit, "绿源种业");
        // the supplier's books: a loan (借款, opType 1) and a repayment (还款, 2) on the store's purchase credit
        ShownSteps.rows("purchase").add(entry(1, "2026-12-02 10:00:00", 800.0));
        ShownSteps.rows("purchase").add(entry(2, "2026-12-09 16:00:00", 300.0));
        ShownSteps.touchInRow(credit, "中原农资批发部", "详情");
        PurchaseLoanAmountDetailActivity detail = WorkTestEnv.openNext(credit, PurchaseLoanAmountDetailActivity.class).get();
        // 全部, the filter shown first, lists both
        WorkSteps.awaitText(detail, "还款");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "借款"));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "¥800"));
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "¥300"));
        // and no kindless row: none of the supplier's orders and bills, which no kind (借款 ... 退款) lists
        for (String order : new String[]{"¥2400", "¥600", "¥450", "¥320", "¥0"}) {
            assertNull(order, WorkTestEnv.findText(detail.getWindow().getDecorView(), order));
        }
        // 丰收农资二店 is bound to no supplier: its loan menu has 掌柜贷 alone
        Object permission = UserProfileService.getStoreMenuPermission();
        WorkTestEnv.tapText(env.main.get(), "丰收农资店");
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "丰收农资二店");
        WorkTestEnv.await("store 102's menu permission", () -> UserProfileService.getStoreMenuPermission() != permission);
        menu = env.openFromWork("农丁贷", LoanMenuActivity.class).get();
        assertNotNull(WorkTestEnv.findText(menu.getWindow().getDecorView(), "掌柜贷"));
        assertNull(WorkTestEnv.findText(menu.getWindow().getDecorView(), "进货贷"));
    }

    private static java.util.Map<String, Object> entry(int opType, String time, double amount) {
        java.util.Map<String, Object> e = new java.util.HashMap<>();
        e.put("storeId", 101);
        e.put("wholesaleId", 501);
        e.put("opType", opType);
        e.put("insertTime", time);
        e.put("creditAmount", amount);
        return e;
    }
}
