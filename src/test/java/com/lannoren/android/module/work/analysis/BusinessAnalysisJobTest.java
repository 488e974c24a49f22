package com.lannoren.android.module.work.analysis;

import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** J51: the business-analysis dashboard from the Work tab's today's sales: today's and this month's figures of the shop. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsTodaysAndThisMonthsFigures() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkBSteps.sellToday(290, 100);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkBSteps.awaitText(board, "¥290");
        assertNotNull("today's credit", WorkTestEnv.findText(board.getWindow().getDecorView(), "100"));
    }
}
