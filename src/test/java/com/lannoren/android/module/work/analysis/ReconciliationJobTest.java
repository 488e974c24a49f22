package com.lannoren.android.module.work.analysis;

import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.reconciliation.view.ReconciliationImproveActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.SalesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** J52: reconcile today from the Work tab: 今日销售额 → 日对账 shows today's sales and credit, and the day's sales orders. */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void reconcilesTodaysSales() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkBSteps.sellToday(290, 100);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "日对账");
        ReconciliationImproveActivity day = WorkTestEnv.openNext(board, ReconciliationImproveActivity.class).get();
        WorkBSteps.awaitText(day, "¥290");
        assertNotNull("today's credit", WorkTestEnv.findText(day.getWindow().getDecorView(), "¥100"));

        WorkTestEnv.tapText(day, "销售");
        SalesActivity sales = WorkTestEnv.openNext(day, SalesActivity.class).get();
        WorkBSteps.awaitText(sales, "¥290");
    }
}
