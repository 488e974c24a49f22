package com.lannoren.library.member.view;

import android.app.Dialog;
import android.widget.EditText;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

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
        MineTestEnv.await("repayment stored", () -> env.call("server_getRepaymentInfo", "{\"storeId\":\"101\"}").contains("\"customerName\":\"王大叔\",\"repayAmount\":60,"));

        detail.findViewById(R.id.lib_layout_jifen).performClick();
        DebtNotesActivity points = MineTestEnv.openNext(detail, DebtNotesActivity.class).get();
        assertEquals("320", MineTestEnv.text(points, R.id.lib_tv_limit));
        enterAndConfirm(points, "20");
        MineTestEnv.await("redeemed", () -> "300".equals(MineTestEnv.text(points, R.id.lib_tv_limit)));
        assertEquals("兑换成功", MineTestEnv.toast());
    }

    private static void enterAndConfirm(DebtNotesActivity a, String value) {
        a.findViewById(R.id.lib_btn_commit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.lib_filter_edit)).setText(value);
        d.findViewById(R.id.lib_tv_confirm).performClick();
        MineTestEnv.idle();
    }
}
