/*
 * Exercises the trade analysis screen, reached from the Work tab through the dashboard's 交易分析. It
 * seeds three sales this month, then rewrites insertTime to move one sale into last month and
 * three into the month before. It checks this month's total, the bar chart under its scale, area
 * and payment tabs, the five-month line and the member ranking. The 日期 popup then switches months:
 * the ranking goes back to amounts, and the 消费次数排名 button switches it to counts. values reads the
 * bar heights in order.
 */
package com.lannoren.android.module.work.analysis;

import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.trade.view.TradeAnalysisActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J54: analyse trade from the Work tab: 今日销售额 → 交易分析: this month's total, the charts by scale, area and payment, the ranking; then last month's, picked in the date row. */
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
        AnalysisSteps.withoutEarlierSales(env.server);
        // 刘婶 (12 亩, 城关镇) 150 in cash, 王大叔 (30 亩, 城关镇) 120 on credit, 赵家合作社 (120 亩, no town) 80 in cash
        AnalysisSteps.sell("402", "现金全款", 0, "303", 3, 50);
        // With the sale above, 3 × 50 = 150, 10 × 12 = 120 and 10 × 8 = 80 make this month's ¥350.
        AnalysisSteps.sell("401", "赊账", 120, "301", 10, 12);
        AnalysisSteps.sell("403", "现金全款", 0, "301", 10, 8);
        // and last month 王大叔 50 in cash
        AnalysisSteps.sell("401", "现金全款", 0, "301", 5, 10);
        YearMonth last = YearMonth.now().minusMonths(1);
        List<Map<String, Object>> sales = AnalysisSteps.rows(env.server, "retail");
        // sales is read right after the sale of 5 × 10, so its last row is that sale, moved to the
        // 10th of last month.
        sales.get(sales.size() - 1).put("insertTime", last + "-10 09:00:00");
        // and the month before, 王大叔 50 once, 刘婶 10 twice
        YearMonth before = last.minusMonths(1);
        AnalysisSteps.sell("401", "现金全款", 0, "301", 5, 10);
        AnalysisSteps.sell("402", "现金全款", 0, "301", 1, 10);
        AnalysisSteps.sell("402", "现金全款", 0, "301", 1, 10);
        // These three rows, 50 + 10 + 10, give the month before its ¥70; sales was read before
        // they were made, so the test relies on it holding them.
        for (Map<String, Object> sale : sales.subList(sales.size() - 3, sales.size())) sale.put("insertTime", before + "-10 09:00:00");
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "交易分析");
        TradeAnalysisActivity trade = WorkTestEnv.openNext(board, TradeAnalysisActivity.class).get();
        WorkSteps.awaitText(trade, "¥350");
        BarChart bars = (BarChart) trade.findViewById(R.id.barChart);
        // 刘婶 (12 亩) and 王大叔 (30 亩) fall in 10-50 亩, 150 + 120 = 270; 赵家合作社 (120 亩) is alone over
        // 50 亩 with 80.
        assertEquals("by scale: 10-50 亩, over 50 亩", Arrays.asList(270f, 80f), values(bars));
        LineChart line = (LineChart) trade.findViewById(R.id.lineChart);
        // Entry 4 of the line's first data set is the current month, 350.
        assertEquals("five months, this one last", 350f, ((com.github.mikephil.charting.data.DataSet<?>) line.getData().getDataSets().get(0)).getEntryForIndex(4).getY(), 0.01);
        // Waits for the ranking's three rows, which may arrive after the total is shown.
        WorkTestEnv.await("the ranking", () -> ((ListView) trade.findViewById(R.id.memberList)).getCount() == 3);
        ListView ranking = (ListView) trade.findViewById(R.id.memberList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((CommonListAdapter.ISimpleModel) ranking.getItemAtPosition(i)).getName());
        assertEquals("the largest buyers first", Arrays.asList("刘婶", "王大叔", "赵家合作社"), names);
        // getChildAt(0) is the first row's view, whose discContentText shows the amount while
        // ranking by amount.
        assertEquals("the ranking by amount shows amounts", "¥150", ((android.widget.TextView) ranking.getChildAt(0).findViewById(R.id.discContentText)).getText().toString());

        WorkTestEnv.tapText(trade, "区域贡献");
        assertEquals("by area: 城关镇, the rest", Arrays.asList(270f, 80f), values(bars));
        WorkTestEnv.tapText(trade, "结算方式");
        // Cash is 150 + 80 = 230 and credit is the 120 sale.
        assertEquals("by payment: cash, credit", Arrays.asList(230f, 120f), values(bars));

        WorkTestEnv.tapText(trade, "日期");
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), last.format(DateTimeFormatter.ofPattern("yyyy年M月")));
        // the total (the ranking's row for 王大叔 also shows ¥50, and may come first)
        WorkTestEnv.await("last month's total", () -> "¥50".equals(((android.widget.TextView) trade.findViewById(R.id.totalAmountText)).getText().toString()));
        // The 结算方式 tab stays chosen across the month change, so there is one cash bar of 50.
        assertEquals("last month by payment: cash", Arrays.asList(50f), values(bars));
        WorkTestEnv.await("last month's ranking", () -> ranking.getCount() == 1);
        assertEquals("王大叔", ((CommonListAdapter.ISimpleModel) ranking.getItemAtPosition(0)).getName());
        // ranked by count (消费次数排名), then the month before picked: ranked by amount again (王大叔 first), and the
        // button offers the count ranking again, which puts 刘婶 (twice) first
        WorkTestEnv.tapText(trade, "消费次数排名");
        WorkSteps.awaitText(trade, "1次"); // last month's count ranking drawn, so it can't land after the month before's
        WorkTestEnv.tapText(trade, "日期");
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), before.format(DateTimeFormatter.ofPattern("yyyy年M月")));
        WorkSteps.awaitText(trade, "¥70");
        WorkTestEnv.await("the month before's ranking", () -> ranking.getCount() == 2);
        // The month change resets the ranking to amounts: 王大叔's 50 ranks above 刘婶's 10 + 10.
        assertEquals("王大叔", ((CommonListAdapter.ISimpleModel) ranking.getItemAtPosition(0)).getName());
        WorkTestEnv.tapText(trade, "消费次数排名");
        // Ranked by count, 刘婶's two sales put her first.
        WorkTestEnv.await("ranked by count", () -> "刘婶".equals(((CommonListAdapter.ISimpleModel) ranking.getItemAtPosition(0)).getName()));
    }

    private static List<Float> values(BarChart chart) {
        // Collects getY of every entry in the first data set, in entry order.
        List<Float> l = new ArrayList<>();
        com.github.mikephil.charting.data.DataSet<?> set = (com.github.mikephil.charting.data.DataSet<?>) chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) l.add(set.getEntryForIndex(i).getY());
        return l;
    }
}
