package com.lannoren.library.member.view;

import android.view.View;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J25: a member's credit (with a repayment) and points (with a redemption) from the member's detail. */
@RunWith(RobolectricTestRunner.class)
public class DebtNotesJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void creditRepaymentAndPointsRedemption() throws Exception {
        env = MineTestEnv.start();
        env.call("server_mergeGoodsPos", "{\"goods\":\"{\\\"id\\\":302,\\\"integration\\\":5}\"}"); // 5 points a bag: JY202612010001 (2 bags) earned 10
        MemberMainDetailActivity detail = env.member("王大叔");

        MineTestEnv.tap(detail, "赊欠金额");
        DebtNotesActivity debt = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        MineTestEnv.await("credit", () -> MineTestEnv.find(debt.getWindow().getDecorView(), "¥260") != null);
        enterAndConfirm(debt, "赊账还款", "请输入本次还款金额", "60");
        MineTestEnv.await("repayment stored", () -> env.call("server_getRepaymentInfo", "{\"storeId\":\"101\"}").contains("\"customerName\":\"王大叔\",\"repayAmount\":60,"));
        // the history: the credit sale (order number, ¥ on credit) and the repayment just recorded
        View history = debt.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("repayment listed", () -> MineTestEnv.find(history, "赊账还款") != null);
        assertNotNull(MineTestEnv.find(history, "¥60.0"));
        assertNotNull(MineTestEnv.find(history, "JY202612010001"));
        assertNotNull(MineTestEnv.find(history, "¥100"));
        assertNull(MineTestEnv.find(history, "退货单"));
        assertNotNull(MineTestEnv.find(debt.getWindow().getDecorView(), "¥200"));

        MineTestEnv.tap(detail, "积分");
        DebtNotesActivity points = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        MineTestEnv.await("points", () -> MineTestEnv.find(points.getWindow().getDecorView(), "320") != null);
        enterAndConfirm(points, "积分兑换", "请输入本次兑换积分", "20");
        MineTestEnv.await("redeemed", () -> MineTestEnv.find(points.getWindow().getDecorView(), "300") != null);
        assertEquals("兑换成功", MineTestEnv.toast());
        View pointsHistory = points.findViewById(com.lannoren.ndb.android.R.id.lib_listview);
        MineTestEnv.await("redemption listed", () -> MineTestEnv.find(pointsHistory, "积分兑换") != null);
        assertNotNull(MineTestEnv.find(pointsHistory, "20"));
        assertNotNull(MineTestEnv.find(pointsHistory, "JY202612010001"));
        assertNotNull(MineTestEnv.find(pointsHistory, "10"));
    }

    private static void enterAndConfirm(DebtNotesActivity a, String button, String hint, String value) {
        MineTestEnv.tap(a, button);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HintFinder.type(dialog, hint, value);
        MineTestEnv.tap(dialog, "确定");
    }
}
