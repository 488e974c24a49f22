package com.lannoren.android.module.work.loan;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.loan.stock.MainTradeLoanActivity;
import com.lannoren.android.module.work.loan.stock.PurchaseLoanAmountDetailActivity;
import com.lannoren.android.widget.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        LoanMenuActivity menu = env.openFromWork("农丁贷", LoanMenuActivity.class).get();
        WorkTestEnv.tapText(menu, "掌柜贷");
        WebViewActivity page = WorkTestEnv.openNext(menu, WebViewActivity.class).get();
        assertEquals("http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/posLoan/posLoan.html",
                page.getIntent().getStringExtra("url").split("\\?")[0]);
        WorkTestEnv.tapText(menu, "进货贷");
        MainTradeLoanActivity credit = WorkTestEnv.openNext(menu, MainTradeLoanActivity.class).get();
        WorkBSteps.awaitText(credit, "中原农资批发部");
        WorkTestEnv.tapText(credit, "详情");
        PurchaseLoanAmountDetailActivity detail = WorkTestEnv.openNext(credit, PurchaseLoanAmountDetailActivity.class).get();
        // the purchase on credit from this supplier
        WorkBSteps.awaitText(detail, "2026-11-20 11:00:00");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "¥2400"));
    }
}
