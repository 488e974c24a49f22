/*
 * Drives the goods analysis screen end to end under Robolectric. It backdates the seeded goods to
 * last month and adds one insecticide that expires in 30 days. It then walks from the Work tab
 * through the dashboard to 商品分析 and checks the category counts, the pie and the expiry row.
 * Finally it uses the 日期 popup to switch to last month and then the month before, reading the
 * counts and the pie again each time.
 */
package com.lannoren.android.module.work.analysis;

import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.goods.GoodsAnalysisActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J55: analyse goods from the Work tab: 今日销售额 → 商品分析: counts by category, the category pie, goods by expiry, another month picked. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsCountsPieExpiringGoodsAndAnotherMonth() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // the shop's three goods (a pesticide, a fertiliser, seeds) added last month, an insecticide added today
        YearMonth last = YearMonth.now().minusMonths(1);
        // Each stored goods row gets a createTime on the 5th of last month (YearMonth prints
        // yyyy-MM), so the current month counts one new good (新增商品：1) while the total stays 4.
        for (Map<String, Object> g : AnalysisSteps.rows(env.server, "goods")) g.put("createTime", last + "-05 10:00:00");
        // LocalDate.toString gives yyyy-MM-dd, the form the expiry row shows ahead of 剩30天.
        String until = LocalDate.now().plusDays(30).toString();
        AnalysisSteps.newGoods("高效氯氰菊酯", "111", until);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "商品分析");
        GoodsAnalysisActivity goods = WorkTestEnv.openNext(board, GoodsAnalysisActivity.class).get();
        WorkSteps.awaitText(goods, "新增商品：1");
        assertEquals("goods", "4", text(goods, R.id.goodsSumText));
        assertEquals("pesticides", "2", text(goods, R.id.pesticideSumText));
        assertEquals("fertilisers", "1", text(goods, R.id.fertilizerSumText));
        assertEquals("others", "1", text(goods, R.id.otherSumText));
        PieChart pie = (PieChart) goods.findViewById(R.id.piechart);
        assertEquals("农药(1种)", slice(pie, 0).getLabel());
        // Two pesticides, the seeded one and the insecticide, make the second slice 50 of them;
        // getY is compared within 0.01.
        assertEquals("half of the pesticides", 50f, slice(pie, 1).getY(), 0.01);
        WorkSteps.awaitText(goods, until + " 剩30天");
        WorkTestEnv.tapText(goods, "其他");
        assertEquals("种子(1种)", slice(pie, 0).getLabel());

        WorkTestEnv.tapText(goods, "日期");
        // The month list sits in the latest popup window Robolectric recorded. Its row is found by
        // the yyyy年M月 label and clicked through performItemClick at its own position, then idle
        // lets the reload run.
        ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_popupwindow);
        android.view.View month = WorkTestEnv.findText(months, last.format(DateTimeFormatter.ofPattern("yyyy年M月")));
        months.performItemClick(month, months.getPositionForView(month), 0);
        WorkTestEnv.idle();
        WorkSteps.awaitText(goods, "新增商品：3");
        assertEquals("goods by the end of last month", "3", text(goods, R.id.goodsSumText));
        // Changing the month keeps the tab chosen before, so the pie still shows 其他's slices.
        assertEquals("the pie of the tab shown (其他)", "种子(1种)", slice(pie, 0).getLabel());

        // the month before, with no goods yet: a category without goods, and the pie shows none
        WorkTestEnv.tapText(goods, "日期");
        months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_popupwindow);
        month = WorkTestEnv.findText(months, last.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy年M月")));
        months.performItemClick(month, months.getPositionForView(month), 0);
        WorkTestEnv.idle();
        WorkSteps.awaitText(goods, "新增商品：0");
        // With no goods in that month the chart is left without data rather than holding an empty
        // set.
        assertNull(pie.getData());
    }

    /**
     * Reads entry i of the pie's first data set; getData is null when the chart holds nothing, so
     * call this only once data is shown.
     */
    private static PieEntry slice(PieChart pie, int i) {
        return (PieEntry) ((com.github.mikephil.charting.data.DataSet<?>) pie.getData().getDataSets().get(0)).getEntryForIndex(i);
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
