/*
 * Drives the Mine tab's operating-statistics screen against the test server's rows and checks its
 * totals, its store ranking and its month switch. The test first rewrites the stores' creation
 * months, removes earlier sales and adds one member and one sale of 18. It then opens the screen
 * and waits for the store count before asserting anything. The ranking is checked in its first
 * order, again after one tap on the sort label, and once more after moving to last month and back,
 * which shows the chosen order survives a month change.
 */
package com.lannoren.android.module.mine;

import android.support.v7.widget.RecyclerView;

import com.lannoren.android.module.work.analysis.AnalysisSteps;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J56: the Mine tab's "经营统计" shows the owner's stores, members, sales and the store ranking for the month picked. */
@RunWith(RobolectricTestRunner.class)
public class OperatingStatisticsJobTest {
    /**
     * Set by the test method and stopped in tearDown, so a failing assertion still shuts the
     * environment down.
     */
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsStatisticsOfTheOwnersStoresForTheMonthPicked() throws Exception {
        // mineTab() returns the environment with the Mine tab already showing, so the 经营统计 entry
        // can be tapped from it.
        env = MineTestEnv.start().mineTab();
        // 丰收农资店 opened a year ago, 丰收农资二店 this month; its earlier sales set aside; a member and a sale of 18 today
        for (Map<String, Object> s : AnalysisSteps.rows(env.server, "store")) {
            // Each store row's createTime becomes the first day of a month in "yyyy-MM-01
            // 00:00:00" form, a year back for 丰收农资店 and this month for the other store. This gives
            // one new store now and a single store last month.
            s.put("createTime", (s.get("storeName").equals("丰收农资店") ? YearMonth.now().minusYears(1) : YearMonth.now()) + "-01 00:00:00");
        }
        // With earlier sales removed, the only sale is the one made below, so this month's total
        // and the all-time total are both 18.
        AnalysisSteps.withoutEarlierSales(env.server);
        AnalysisSteps.newMember("孙大姐", "13700137009", "韩寺镇前李村");
        // The figure of 18 checked below equals the 2 and 9 passed here multiplied together.
        AnalysisSteps.sell("401", "现金全款", 0, "301", 2, 9);
        OperatingStatisticsActivity a = env.open("经营统计", OperatingStatisticsActivity.class).get();
        // The statistics load asynchronously and store_amount stays empty until they arrive, so
        // every assertion waits on it.
        MineTestEnv.await("statistics", () -> MineTestEnv.text(a, R.id.store_amount).length() > 0);
        assertEquals("2", MineTestEnv.text(a, R.id.store_amount));
        assertEquals("new stores", "1", MineTestEnv.text(a, R.id.new_add_store_amount));
        assertEquals("members", "4", MineTestEnv.text(a, R.id.member_amount));
        assertEquals("new members", "1", MineTestEnv.text(a, R.id.new_add_member_amount));
        assertEquals("members who bought", "1", MineTestEnv.text(a, R.id.active_member_amount));
        // This month's sales are read through the activity's field rather than by view id.
        assertEquals("this month's sales", "18", a.mMonthSaleAmountTV.getText().toString());
        assertEquals("all sales", "18", MineTestEnv.text(a, R.id.sale_amount));
        RecyclerView ranking = (RecyclerView) a.findViewById(R.id.rv_ranking_order);
        // One ranking row per store: the two stores give two items.
        assertEquals(2, ranking.getAdapter().getItemCount());
        // The item count is known before the rows are bound, so the test waits for a row's text
        // before searching for it.
        MineTestEnv.await("the store ranking", () -> MineTestEnv.find(ranking, "会员总数: 4") != null);
        assertNotNull(MineTestEnv.find(ranking, "¥18"));
        // the store that sold most, listed first, wears the first place (the medal, no number); a tap on 降序 turns the list and its ranks (升序)
        android.view.View top = ranking.getLayoutManager().findViewByPosition(0);
        assertNotNull(MineTestEnv.find(top, "¥18"));
        assertEquals(android.view.View.VISIBLE, top.findViewById(R.id.img_ranking).getVisibility());
        // The first place shows the medal image instead of a number, so no "2" may appear in that
        // row.
        assertNull(MineTestEnv.find(top, "2"));
        MineTestEnv.tap(a, "降序");
        // After the tap the row at position 0 carries rank 2, which means the store with fewer
        // sales now comes first.
        assertNotNull(MineTestEnv.find(ranking.getLayoutManager().findViewByPosition(0), "2"));

        // "yyyy年M月" has no leading zero on the month, matching the labels the month popup lists.
        String last = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy年M月"));
        // Tapping the current month label opens a PopupWindow of months, which the next line
        // searches.
        MineTestEnv.tap(a, MineTestEnv.text(a, R.id.current_date));
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), last);
        // Last month only 丰收农资店 existed, so the count drops to 1.
        MineTestEnv.await("last month's statistics", () -> MineTestEnv.text(a, R.id.store_amount).equals("1"));
        assertEquals("no new store", "0", MineTestEnv.text(a, R.id.new_add_store_amount));
        // No sale is dated last month, so the monthly figure is 0.
        assertEquals("no sales", "0", a.mMonthSaleAmountTV.getText().toString());
        // this month again, still 升序: the store that sold least comes first, ranked 2
        MineTestEnv.tap(a, MineTestEnv.text(a, R.id.current_date));
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年M月")));
        MineTestEnv.await("this month's statistics", () -> MineTestEnv.text(a, R.id.store_amount).equals("2"));
        // Idling lets the ranking rebind for the month before its first row is read.
        MineTestEnv.idle();
        // A ¥0 store first with rank 2 shows the ascending order picked earlier is still in force.
        assertNotNull(MineTestEnv.find(ranking.getLayoutManager().findViewByPosition(0), "¥0"));
        assertNotNull(MineTestEnv.find(ranking.getLayoutManager().findViewByPosition(0), "2"));
    }
}
