package com.lannoren.library.member.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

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
        MemberMainDetailActivity detail = env.member("王大叔");

        detail.findViewById(R.id.lib_layout_debt).performClick();
        DebtNotesActivity debt = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        MineTestEnv.await("credit", () -> "¥260".equals(MineTestEnv.text(debt, R.id.lib_tv_limit)));
        enterAndConfirm(debt, "60");
        MineTestEnv.await("repayment stored", () -> env.call("server_getRepaymentInfo", "{\"farmerId\":\"401\"}").contains("\"repayAmount\":\"60\""));
        // the history: the credit sale (order number, ¥ on credit) and the repayment just recorded
        MineTestEnv.await("repayment listed", () -> MineTestEnv.find(debt.getWindow().getDecorView(), "赊账还款") != null);
        assertEquals("¥200", MineTestEnv.text(debt, R.id.lib_tv_limit));
        View history = debt.findViewById(R.id.lib_listview);
        assertNotNull(MineTestEnv.find(history, "¥60.0"));
        assertNotNull(MineTestEnv.find(history, "XS202612010001"));
        assertNotNull(MineTestEnv.find(history, "¥100"));
        assertNull(MineTestEnv.find(history, "退货单"));

        detail.findViewById(R.id.lib_layout_jifen).performClick();
        DebtNotesActivity points = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        assertEquals("320", MineTestEnv.text(points, R.id.lib_tv_limit));
        enterAndConfirm(points, "20");
        MineTestEnv.await("redeemed", () -> "300".equals(MineTestEnv.text(points, R.id.lib_tv_limit)));
        assertEquals("兑换成功", MineTestEnv.toast());
        MineTestEnv.await("redemption listed", () -> MineTestEnv.find(points.getWindow().getDecorView(), "积分兑换") != null);
        assertNotNull(MineTestEnv.find(points.findViewById(R.id.lib_listview), "20"));
    }

    private static void enterAndConfirm(DebtNotesActivity a, String value) {
        a.findViewById(R.id.lib_btn_commit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.lib_filter_edit)).setText(value);
        d.findViewById(R.id.lib_tv_confirm).performClick();
        MineTestEnv.idle();
    }
}
