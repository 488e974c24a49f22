package com.lannoren.android.module.mine.bill;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J49: the Mine tab's bill, purchasing-agent and rebate amounts open their bill screens, filled by the server. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBillJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsBillDaigouAndRebateAmounts() throws Exception {
        env = MineTestEnv.start().mineTab();
        MineTestEnv.await("mine amounts", () -> MineTestEnv.text(env.main.get(), R.id.bill_amount).length() > 0);
        OveralBillActivity bill = env.open("账单金额", OveralBillActivity.class).get();
        MineTestEnv.await("bill amount", () -> MineTestEnv.text(bill, R.id.bill_amount).length() > 0);
        assertEquals("0", MineTestEnv.text(bill, R.id.bill_amount));
        OveralDaigouActivity daigou = env.open("代购金额", OveralDaigouActivity.class).get();
        MineTestEnv.await("daigou amount", () -> MineTestEnv.text(daigou, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(daigou, R.id.bill_amount));
        OveralRebateActivity rebate = env.open("返点金额", OveralRebateActivity.class).get();
        MineTestEnv.await("rebate amount", () -> MineTestEnv.text(rebate, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(rebate, R.id.bill_amount));
        // the seed holds no bills: zero amounts, and no "获取接口数据出错" (the error path also shows 0)
        assertFalse(ShadowToast.showedToast("获取接口数据出错"));
    }
}
