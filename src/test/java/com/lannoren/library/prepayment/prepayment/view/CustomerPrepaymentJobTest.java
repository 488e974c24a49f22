package com.lannoren.library.prepayment.prepayment.view;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderDetailActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderJobTest;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.library.member.view.MemberMainDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** J26: a member's detail > prepayment shows the member's prepayment balance (CustomerPrepaymentInfoActivity) and, in its
 *  history, a sale paid from the prepayment as a settlement (结算) of the amount paid; a sale returned (退货) or an order
 *  cancelled (撤销) in 销售管理 gives its amount back. */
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
        // a ¥30 sale to 王大叔 (balance ¥100) paid from his prepayment, as the sales screen sends it (from B_APP); a ¥20 order of his waits
        String no = bill("3", 30), waiting = bill("1", 20);
        CustomerPrepaymentInfoActivity a = prepayment();
        MineTestEnv.await("balance", () -> MineTestEnv.find(a.getWindow().getDecorView(), "¥50") != null);
        assertNotNull(MineTestEnv.find(a.getWindow().getDecorView(), "王大叔"));
        MineTestEnv.await("the settlement", () -> MineTestEnv.find(a.getWindow().getDecorView(), "结算 订单号" + no) != null);
        assertNotNull(MineTestEnv.find(a.getWindow().getDecorView(), "¥ 30"));

        // the sale returned and the waiting order cancelled: ¥100 again, with a 退货 and a 撤销 row
        TransactionManagementActivity trade = env.open("销售管理", TransactionManagementActivity.class).get();
        order(trade, "已收货订单", no, "确认退货");
        order(trade, "待确认订单", waiting, "取消订单");
        CustomerPrepaymentInfoActivity after = prepayment();
        MineTestEnv.await("balance given back", () -> MineTestEnv.find(after.getWindow().getDecorView(), "¥100") != null);
        assertNotNull(MineTestEnv.find(after.getWindow().getDecorView(), "退货 订单号" + no));
        assertNotNull(MineTestEnv.find(after.getWindow().getDecorView(), "撤销 订单号" + waiting));
    }

    private String bill(String status, int amount) throws Exception {
        return ShownSteps.retailNo(env.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"datafrom\":\"B_APP\",\"status\":\"" + status + "\","
                + "\"method\":\"预存款\",\"retailAmount\":" + amount + ",\"finalAmount\":" + amount + ",\"prepayAmount\":" + amount + "},"
                + "\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":1,\"retailPrice\":" + amount + ",\"retailAmount\":" + amount + "}]}"));
    }

    private CustomerPrepaymentInfoActivity prepayment() throws Exception {
        MemberMainDetailActivity detail = env.member("王大叔");
        MineTestEnv.tap(detail, "预存款");
        return MineTestEnv.openNext(detail, CustomerPrepaymentInfoActivity.class).get();
    }

    /** 销售管理 > the list of a status > the order with this number > the button. */
    public static void order(TransactionManagementActivity trade, String status, String no, String button) throws Exception {
        CommonOrderDetailActivity order = CommonOrderJobTest.open(trade, status, no);
        MineTestEnv.await(button, () -> MineTestEnv.find(order.getWindow().getDecorView(), button) != null);
        MineTestEnv.tap(order, button);
        MineTestEnv.await(button + " done", order::isFinishing);
    }
}
