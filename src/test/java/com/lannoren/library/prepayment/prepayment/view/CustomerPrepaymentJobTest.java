package com.lannoren.library.prepayment.prepayment.view;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.library.member.view.MemberMainDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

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
        MineTestEnv.tap(detail, "预存款");
        CustomerPrepaymentInfoActivity a = MineTestEnv.openNext(detail, CustomerPrepaymentInfoActivity.class).get();
        MineTestEnv.await("balance", () -> MineTestEnv.find(a.getWindow().getDecorView(), "¥100") != null);
        assertNotNull(MineTestEnv.find(a.getWindow().getDecorView(), "王大叔"));
    }
}
