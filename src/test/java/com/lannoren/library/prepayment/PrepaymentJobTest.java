package com.lannoren.library.prepayment;

import com.lannoren.android.module.work.ShownSteps;
import android.view.View;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.AddOutletActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.rules.view.BenefitRechargeActivity;
import com.lannoren.android.module.work.rules.view.MembershipLevelDiscountActivity;
import com.lannoren.android.module.work.rules.view.PrePaymentRulesActivity;
import com.lannoren.android.module.work.rules.view.PreSelectStoreActivity;
import com.lannoren.android.core.PrePaymentPrintInterface;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.library.prepayment.prepayment.view.PrepaymentDetailActivity;
import com.lannoren.library.rest.PrePaymentRestApi;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J50: the Mine tab's "预存款": with no prepayment a blank page that leads to adding a store; after a member's top-up
 * and a sale paid from it, the total and the store's 预存款 at what the store's members hold, apart from the cash topped
 * up (充值总额), "规则" opens the store's prepayment rules (for a store without any, a deposit rule and a member level set
 * in a blank row and saved show there), and the store's row (its name) its prepayment details, the sale among them as a
 * settlement (结算).
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaymentJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void summaryBlankPageAndRules() throws Exception {
        env = MineTestEnv.start().mineTab();
        ActivityController<PrepaymentActivity> c = env.open("预存款", PrepaymentActivity.class);
        PrepaymentActivity a = c.get();
        MineTestEnv.await("summary", () -> MineTestEnv.text(a, R.id.totle_amount).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.blank_page).getVisibility());
        MineTestEnv.tap(a, "添加网点");
        MineTestEnv.openNext(a, AddOutletActivity.class);

        final boolean[] done = new boolean[1];
        PrePaymentRestApi.get().recharge(UserProfileService.getStoreId(), "401", 1000, "123456",
                new RequestCallback<PrePaymentPrintInterface.PrePrintInfo>() {
                    @Override
                    public void onSuccess(Object tag, PrePaymentPrintInterface.PrePrintInfo dto) {
                        done[0] = true;
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        throw new AssertionError(message);
                    }
                });
        MineTestEnv.await("top-up", () -> done[0]);
        // a ¥73 sale to the member paid from the prepayment: a settlement (结算) among the store's prepayment details
        String no = ShownSteps.retailNo(env.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":" + UserProfileService.getStoreId() + ",\"farmCustomer\":401,"
                + "\"status\":\"3\",\"method\":\"预存款\",\"retailAmount\":73,\"finalAmount\":73,\"prepayAmount\":73},"
                + "\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":1,\"retailPrice\":73,\"retailAmount\":73}]}"));
        c.pause().resume();
        // members hold ¥3077: 王大叔 his ¥100 and ¥1000 topped up with ¥50 of the store's rule, less ¥73; 赵家合作社 ¥2000
        MineTestEnv.await("total", () -> "¥3077".equals(MineTestEnv.text(a, R.id.totle_amount)));
        assertEquals(View.GONE, a.findViewById(R.id.blank_page).getVisibility());
        View held = MineTestEnv.find(a.findViewById(R.id.layout_prepayment_list), "3077"), paid = MineTestEnv.find(a.findViewById(R.id.layout_recharge_list), "1000");
        assertNotNull("the store's 预存款总额 3077", MineTestEnv.find((View) held.getParent(), "预存款总额："));
        assertNotNull("the store's 充值总额 1000", MineTestEnv.find((View) paid.getParent(), "充值总额："));
        MineTestEnv.tap(a, "规则");
        PrePaymentRulesActivity rules = MineTestEnv.openNext(a, PrePaymentRulesActivity.class).get();
        // the store's rules as saved: deposit ¥1000, get ¥50 (¥1050 in all); level L1 from ¥5000
        MineTestEnv.await("the rules", () -> MineTestEnv.find(rules.getWindow().getDecorView(), "¥1050") != null
                && MineTestEnv.find(rules.getWindow().getDecorView(), "¥5000") != null);
        // the second store has no rules: "优惠" gives three blank rows; deposit ¥2000 get ¥100 in the first, the others
        // left blank, saved (the blank rows skipped), then "等级折扣" likewise L1 from ¥3000; both read back on the rules
        MineTestEnv.tap(rules, "查看");
        PreSelectStoreActivity pick = MineTestEnv.openNext(rules, PreSelectStoreActivity.class).get();
        MineTestEnv.await("stores", () -> MineTestEnv.find(pick.getWindow().getDecorView(), "丰收农资二店") != null);
        MineTestEnv.tap(pick, "丰收农资二店");
        ShownSteps.returnResult(rules, pick);
        MineTestEnv.tap(rules, "优惠");
        BenefitRechargeActivity benefit = MineTestEnv.openNext(rules, BenefitRechargeActivity.class).get();
        MineTestEnv.await("blank rows", () -> ShownSteps.find(benefit.getWindow().getDecorView(), "请输入金额") != null);
        ShownSteps.type(benefit, "请输入金额", "2000");
        ShownSteps.type(benefit, "请输入赠送金额", "100");
        MineTestEnv.tap(benefit, "保存");
        MineTestEnv.await("deposit rule saved", benefit::isFinishing);
        assertEquals("保存完成", MineTestEnv.toast());
        ShownSteps.returnResult(rules, benefit);
        MineTestEnv.await("¥2100 on the rules", () -> MineTestEnv.find(rules.getWindow().getDecorView(), "¥2100") != null);
        MineTestEnv.tap(rules, "等级折扣");
        MembershipLevelDiscountActivity level = MineTestEnv.openNext(rules, MembershipLevelDiscountActivity.class).get();
        MineTestEnv.await("blank levels", () -> MineTestEnv.find(level.getWindow().getDecorView(), "L3") != null);
        ShownSteps.type(level, "请输入折扣", "3000");
        MineTestEnv.tap(level, "保存");
        MineTestEnv.await("level rule saved", level::isFinishing);
        ShownSteps.returnResult(rules, level);
        MineTestEnv.await("L1 from ¥3000 on the rules", () -> MineTestEnv.find(rules.getWindow().getDecorView(), "¥3000") != null);
        assertNotNull(MineTestEnv.find(rules.getWindow().getDecorView(), "L1"));
        // the stand-in holds just these two rules for the store: the blank rows saved nothing
        assertTrue(env.call("server_queryStoreRechargeRules", "{\"storeId\":102}").matches(".*\\[\\{\"id\":\\d+,\"fromValue\":\"2000\",\"presentMoney\":\"100\"}].*"));
        assertTrue(env.call("server_queryStoreFarmerLevelRules", "{\"storeId\":102}").matches(".*\\[\\{\"id\":\\d+,\"fromValue\":\"3000\",\"level\":\"1\"}].*"));
        MineTestEnv.tap(a.findViewById(R.id.layout_prepayment_list), UserProfileService.getStoreName());
        PrepaymentDetailActivity detail = MineTestEnv.openNext(a, PrepaymentDetailActivity.class).get();
        MineTestEnv.await("store prepayments", () -> "¥1000".equals(MineTestEnv.text(detail, R.id.amount_total)));
        MineTestEnv.await("the settlement", () -> MineTestEnv.find(detail.getWindow().getDecorView(), no) != null);
        View row = (View) MineTestEnv.find(detail.getWindow().getDecorView(), no).getParent().getParent();
        assertNotNull("结算 in the row", MineTestEnv.find(row, "结算"));
        assertNotNull("¥ 73 in the row", MineTestEnv.find(row, "¥ 73"));
    }
}
