package com.lannoren.android.module.mine;

import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J56: the Mine tab's "经营统计" shows the owner's stores, members and the store ranking from the server. */
@RunWith(RobolectricTestRunner.class)
public class OperatingStatisticsJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsStatisticsOfTheOwnersStores() throws Exception {
        env = MineTestEnv.start().mineTab();
        OperatingStatisticsActivity a = env.open("经营统计", OperatingStatisticsActivity.class).get();
        MineTestEnv.await("statistics", () -> MineTestEnv.text(a, R.id.store_amount).length() > 0);
        assertEquals("2", MineTestEnv.text(a, R.id.store_amount));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_ranking_order)).getAdapter().getItemCount());
    }
}
