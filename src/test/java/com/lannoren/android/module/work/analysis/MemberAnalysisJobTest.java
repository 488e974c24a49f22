package com.lannoren.android.module.work.analysis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.github.mikephil.charting.charts.BarChart;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.view.AnalysisMemberActivity;
import com.lannoren.android.module.work.analysis.member.view.CommonListActivity;
import com.lannoren.android.module.work.analysis.member.view.FragmentHolderActivity;
import com.lannoren.android.module.work.analysis.member.view.MayLostMemberListActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentJobTest;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J53: analyse members from the Work tab: 今日销售额 → 会员分析: counts, coverage, the members-by-crop chart and its list, those who may be lost, the credit and points rankings (points per yuan of goods and packages; a revoked or returned sale's points in neither). */
@RunWith(RobolectricTestRunner.class)
public class MemberAnalysisJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void showsMemberCountsCoverageAndLostMembers() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // the shop's three members (two VIP, in 王庄村 and 刘集村 of 城关镇), one new in 韩寺镇, two of them buying today
        AnalysisSteps.newMember("孙大姐", "13700137009", "韩寺镇前李村");
        for (java.util.Map<String, Object> m : AnalysisSteps.rows(env.server, "member")) {
            if ("403".equals(String.valueOf(m.get("id")))) m.put("createTime", "2025-11-15 09:10:00"); // a member of a year ago
            if ("孙大姐".equals(m.get("customerNme"))) { m.put("cropName", "大蒜"); m.put("area", 1500); m.put("areaUnit", "株"); } // 赵家合作社's 大蒜 is in 亩
        }
        AnalysisSteps.sell("401", "现金全款", 0, "301", 2, 9);
        AnalysisSteps.sell("402", "现金全款", 0, "303", 1, 38);
        WorkTestEnv.tapText(env.main.get(), "今日销售额");
        BusinessAnalysisActivity board = WorkTestEnv.openNext(env.main.get(), BusinessAnalysisActivity.class).get();
        WorkTestEnv.tapText(board, "会员分析");
        AnalysisMemberActivity members = WorkTestEnv.openNext(board, AnalysisMemberActivity.class).get();
        WorkSteps.awaitText(members, "2个镇3个村");
        assertEquals("members", "4", text(members, R.id.memberSumText));
        assertEquals("new this month", "新增会员： 1", text(members, R.id.mNewAddedMemberCount));
        assertEquals("active this month", "2", text(members, R.id.activeMember));
        assertEquals("VIP", "2", text(members, R.id.vipSumText));
        BarChart bars = (BarChart) members.findViewById(R.id.piechart);
        assertEquals("one bar a crop and unit", 4, bars.getData().getEntryCount());
        WorkTestEnv.tapText(members, "详情");
        CommonListActivity crops = WorkTestEnv.openNext(members, CommonListActivity.class).get();
        WorkSteps.awaitText(crops, "1500株"); // 孙大姐's 大蒜 in 株, a row apart from the 亩 of 大蒜
        WorkSteps.awaitText(crops, "120亩"); // 大蒜's row: its area and unit in the right-hand column

        WorkTestEnv.tapText(members, "可能流失会员");
        MayLostMemberListActivity lost = WorkTestEnv.openNext(members, MayLostMemberListActivity.class).get();
        WorkTestEnv.await("the members who may be lost", () -> list(lost.getWindow().getDecorView()) != null);
        AbsListView list = list(lost.getWindow().getDecorView());
        assertEquals("one member bought nothing for 90 days", 1, list.getCount());
        assertEquals("赵家合作社", ((CommonListAdapter.ISimpleModel) list.getItemAtPosition(0)).getName());

        // 刘婶 now owes 500 (a sale on credit): the credit ranking puts her between 赵家合作社 (1500) and 王大叔 (260)
        AnalysisSteps.sell("402", "赊账", 500, "303", 10, 50);
        WorkTestEnv.tapText(members, "赊欠排行");
        FragmentHolderActivity debts = AnalysisSteps.openBeforeReply(env.server, members, FragmentHolderActivity.class);
        WorkTestEnv.await("the credit ranking", () -> list(debts.getWindow().getDecorView()) != null);
        AbsListView ranking = list(debts.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ranking.getCount(); i++) names.add(((CommonListAdapter.ISimpleModel) ranking.getItemAtPosition(i)).getName());
        assertEquals("the largest debts first", Arrays.asList("赵家合作社", "刘婶", "王大叔"), names);

        // 孙大姐 earns points this month, one for every 5 yuan (5元1积分): ¥360 of goods earn 72, 2 packages of ¥80 earn 32, ¥100 returned
        // in 销售管理 none: the all-time ranking (积分总排名, shown first) holds her
        com.lannoren.android.dto.CbdGoods potash = new com.lannoren.android.dto.CbdGoods();
        potash.setStoreId(101L);
        potash.setGoodsName("磷酸二氢钾");
        potash.setGoodsCategory("2");
        potash.setOutputSale(20.0);
        potash.setIntegration(5);
        AnalysisSteps.saveGoods(potash);
        String sun = idOf("member", "customerNme", "孙大姐");
        AnalysisSteps.sell(sun, "现金全款", 0, idOf("goods", "goodsName", "磷酸二氢钾"), 18, 20);
        AnalysisSteps.sellPackages(sun, AnalysisSteps.newPackage(env.server, "钾肥套餐", "80", 5, "301", 2), 2, 80);
        AnalysisSteps.sell(sun, "现金全款", 0, idOf("goods", "goodsName", "磷酸二氢钾"), 5, 20);
        List<java.util.Map<String, Object>> sales = AnalysisSteps.rows(env.server, "retail");
        CustomerPrepaymentJobTest.order(env.openFromWork("销售管理", TransactionManagementActivity.class).get(), "已收货订单", String.valueOf(sales.get(sales.size() - 1).get("retailNo")), "确认退货");
        // and an Alipay sale of 4 more to her, left unpaid and revoked (暂不支付), earns her none
        AnalysisSteps.sell(sun, "支付宝", 0, idOf("goods", "goodsName", "磷酸二氢钾"), 4, 20);
        AnalysisSteps.revokeLastSale(env.server);
        WorkTestEnv.tapText(members, "积分排行");
        FragmentHolderActivity points = AnalysisSteps.openBeforeReply(env.server, members, FragmentHolderActivity.class);
        WorkTestEnv.await("the points ranking", () -> list(points.getWindow().getDecorView()) != null);
        AbsListView byPoints = list(points.getWindow().getDecorView());
        names.clear();
        for (int i = 0; i < byPoints.getCount(); i++) names.add(((CommonListAdapter.ISimpleModel) byPoints.getItemAtPosition(i)).getName());
        assertEquals("the most points first", Arrays.asList("赵家合作社", "王大叔", "孙大姐", "刘婶"), names);
        assertEquals("her points of all time", "104.0积分", shownPoints(byPoints, "孙大姐"));
        WorkTestEnv.tapText(points, "本月积分排名");
        WorkTestEnv.await("the month's points ranking", () -> list(points.getWindow().getDecorView(), byPoints) != null);
        assertEquals("her points of the month", "104.0积分", shownPoints(list(points.getWindow().getDecorView(), byPoints), "孙大姐"));

        // on 种植规模 (with 按亩/按块), last month picked: the screen is back on 种植作物, and 按亩/按块 go with the scale tab
        WorkTestEnv.tapText(members, "种植规模");
        assertNotNull(WorkTestEnv.findText(members.getWindow().getDecorView(), "按块"));
        WorkTestEnv.tapText(members, "日期");
        com.lannoren.android.module.mine.MineTestEnv.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                java.time.YearMonth.now().minusMonths(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年M月")));
        WorkTestEnv.await("last month's figures", () -> !"4".equals(text(members, R.id.memberSumText)));
        assertNull(WorkTestEnv.findText(members.getWindow().getDecorView(), "按块"));
    }

    private String idOf(String table, String field, String value) throws Exception {
        for (java.util.Map<String, Object> r : AnalysisSteps.rows(env.server, table)) {
            if (value.equals(r.get(field))) {
                return String.valueOf(r.get("id"));
            }
        }
        throw new AssertionError(value + " not stored");
    }

    /** The points shown in the row of this member. */
    private static String shownPoints(AbsListView l, String name) {
        for (int i = 0; i < l.getChildCount(); i++) {
            if (WorkTestEnv.findText(l.getChildAt(i), name) != null) return ((android.widget.TextView) l.getChildAt(i).findViewById(R.id.discContentText)).getText().toString();
        }
        throw new AssertionError(name + " shown");
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown list that has rows. */
    private static AbsListView list(View v) {
        return list(v, null);
    }

    /** The shown list that has rows, other than this one (a second tab's). */
    private static AbsListView list(View v, AbsListView other) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AbsListView && v != other && ((AbsListView) v).getCount() > 0) return (AbsListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView l = list(((ViewGroup) v).getChildAt(i), other);
            if (l != null) return l;
        }
        return null;
    }
}
