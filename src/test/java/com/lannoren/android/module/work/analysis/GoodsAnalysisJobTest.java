package com.lannoren.android.module.work.analysis;

import com.github.mikephil.charting.charts.PieChart;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.goods.GoodsAnalysisActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J55: analyse goods from the Work tab: 今日销售额 → 商品分析: counts, the pesticide pie and the goods by expiry. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsCountsPieAndExpiringGoods() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "商品分析");
        GoodsAnalysisActivity goods = WorkTestEnv.openNext(board, GoodsAnalysisActivity.class).get();
        // the seed's goods by expiry date, and its three goods in the pie
        WorkBSteps.awaitText(goods, "吡虫啉可湿性粉剂 100g/袋");
        assertNotNull(WorkTestEnv.findText(goods.getWindow().getDecorView(), "新增商品：3"));
        PieChart pie = (PieChart) goods.findViewById(R.id.piechart);
        assertEquals(3, pie.getData().getEntryCount());
        // 其他: the seed has no goods of that kind, so the pie shows none
        WorkTestEnv.tapText(goods, "其他");
        WorkTestEnv.await("the pie of 其他", () -> pie.getData() == null);
    }
}
