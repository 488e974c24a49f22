package com.lannoren.library.prepayment.prepayment.view;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J26: a member's detail > prepayment shows the member's prepayment balance (CustomerPrepaymentInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class CustomerPrepaymentJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsBalanceOfTheMember() throws Exception {
        env = MineTestEnv.start();
        MemberMainDetailActivity detail = env.member("王大叔");
        detail.findViewById(R.id.lib_layout_prepayment).performClick();
        CustomerPrepaymentInfoActivity a = MineTestEnv.openNext(detail, CustomerPrepaymentInfoActivity.class).get();
        MineTestEnv.await("balance", () -> MineTestEnv.text(a, R.id.amount_total).length() > 0);
        assertEquals("¥100", MineTestEnv.text(a, R.id.amount_total));
        assertEquals("王大叔", MineTestEnv.text(a, R.id.name));
    }
}
