package com.lannoren.android.module.work.analysis;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.trade.view.TradeAnalysisActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J54: analyse trade from the Work tab: 今日销售额 → 交易分析: total, the members' bar chart, the monthly line chart, rankings. */
@RunWith(RobolectricTestRunner.class)
public class TradeAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsTotalsChartsAndRanking() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "交易分析");
        TradeAnalysisActivity trade = WorkTestEnv.openNext(board, TradeAnalysisActivity.class).get();
        // the seed's two sales, 290 to 王大叔 and 76 to 刘婶
        WorkBSteps.awaitText(trade, "¥366");
        BarChart bars = (BarChart) trade.findViewById(R.id.barChart);
        assertEquals("one bar a member", 2, bars.getData().getEntryCount());
        LineChart line = (LineChart) trade.findViewById(R.id.lineChart);
        assertEquals("five months", 5, line.getData().getEntryCount());
        assertNotNull("the ranking", WorkTestEnv.findText(trade.getWindow().getDecorView(), "刘婶"));
    }
}
