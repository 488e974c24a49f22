package com.lannoren.android.module.work.analysis;

import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
        AnalysisSteps.withoutEarlierSales(env.server);
        // 2 bags bought at 6.50 sold at 9.00 in cash; 1 bag bought at 30 sold at 38, 20 of it on credit
        AnalysisSteps.sell("401", "现金全款", 0, "301", 2, 9);
        AnalysisSteps.sell("402", "赊账", 20, "303", 1, 38);
        // and 3 packages at 25.00, each of 2 bags bought at 6.50 (cost 39)
        AnalysisSteps.sellPackages("403", AnalysisSteps.newPackage(env.server, "吡虫啉两袋装", "25", 0, "301", 2), 3, 25);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkSteps.awaitText(board, "¥131");
        assertEquals("today's credit", "20", ((android.widget.TextView) board.findViewById(R.id.credit_today)).getText().toString());
        assertEquals("this month's sales", "¥131", ((android.widget.TextView) board.findViewById(R.id.month_sale)).getText().toString());
        assertEquals("this month's profit: 131 less the goods' cost 13 + 30 + 39", "¥49", ((android.widget.TextView) board.findViewById(R.id.profit)).getText().toString());
    }
}
