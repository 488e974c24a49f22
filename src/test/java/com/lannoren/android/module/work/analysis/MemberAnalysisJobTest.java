package com.lannoren.android.module.work.analysis;

import com.github.mikephil.charting.charts.BarChart;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.member.view.AnalysisMemberActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J53: analyse members from the Work tab: 今日销售额 → 会员分析: counts and the members-by-crop chart. */
@RunWith(RobolectricTestRunner.class)
public class MemberAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsMemberCountsAndCropChart() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "会员分析");
        AnalysisMemberActivity members = WorkTestEnv.openNext(board, AnalysisMemberActivity.class).get();
        // the seed's three members, two of them VIP, growing wheat, maize and garlic
        WorkBSteps.awaitText(members, "3");
        assertNotNull("VIP members", WorkTestEnv.findText(members.getWindow().getDecorView(), "2"));
        BarChart bars = (BarChart) members.findViewById(R.id.piechart);
        assertEquals("one bar a crop", 3, bars.getData().getEntryCount());
    }
}
