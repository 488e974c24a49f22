package com.lannoren.library.prepayment.prepayment.view;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.library.member.view.MemberMainDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** J26: a member's detail > prepayment shows the member's prepayment balance (CustomerPrepaymentInfoActivity) and, in its
 *  history, a sale paid from the prepayment as a settlement (结算) of the amount paid. */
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
        // a ¥30 sale to 王大叔 (balance ¥100) paid from his prepayment, as the sales screen sends it
        String no = env.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"status\":\"3\","
                + "\"method\":\"预存款\",\"retailAmount\":30,\"finalAmount\":30,\"prepayAmount\":30},"
                + "\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":3,\"retailPrice\":10,\"retailAmount\":30}]}")
                .replaceAll("(?s).*?\"retailNo\":\"(JY\\d+)\".*", "$1");
        MemberMainDetailActivity detail = env.member("王大叔");
        MineTestEnv.tap(detail, "预存款");
        CustomerPrepaymentInfoActivity a = MineTestEnv.openNext(detail, CustomerPrepaymentInfoActivity.class).get();
        MineTestEnv.await("balance", () -> MineTestEnv.find(a.getWindow().getDecorView(), "¥70") != null);
        assertNotNull(MineTestEnv.find(a.getWindow().getDecorView(), "王大叔"));
        MineTestEnv.await("the settlement", () -> MineTestEnv.find(a.getWindow().getDecorView(), "结算 订单号" + no) != null);
        assertNotNull(MineTestEnv.find(a.getWindow().getDecorView(), "¥ 30"));
    }
}
