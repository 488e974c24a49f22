package com.lannoren.android.module.mine.bill;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertFalse;

/** J49: the Work tab's partner bills (更多 → 合伙人账单): bill, purchasing-agent and rebate amounts, filled by the server. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBillJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsBillDaigouAndRebateAmounts() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        OveralWorkModuleActivity more = env.openFromWork("更多", OveralWorkModuleActivity.class).get();
        tapText(more, "合伙人账单");
        PartnerBillActivity bills = openNext(more, PartnerBillActivity.class).get();
        tapText(bills, "账单金额");
        OveralBillActivity bill = openNext(bills, OveralBillActivity.class).get();
        WorkTestEnv.awaitText(bill, "0");
        tapText(bills, "代购金额");
        OveralDaigouActivity daigou = openNext(bills, OveralDaigouActivity.class).get();
        WorkTestEnv.awaitText(daigou, "0");
        tapText(bills, "返点金额");
        OveralRebateActivity rebate = openNext(bills, OveralRebateActivity.class).get();
        WorkTestEnv.awaitText(rebate, "0");
        // the seed holds no bills: zero amounts, and no "获取接口数据出错" (the error path also shows 0)
        assertFalse(ShadowToast.showedToast("获取接口数据出错"));
    }
}
