package com.lannoren.library.prepayment;

import com.lannoren.android.module.work.ShownSteps;
import android.view.View;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.AddOutletActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.rules.view.PrePaymentRulesActivity;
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

/**
 * J50: the Mine tab's "预存款": with no prepayment a blank page that leads to adding a store; after a member's top-up
 * and a sale paid from it, the total and the store's 预存款 at what the store's members hold, apart from the cash topped
 * up (充值总额), "规则" opens the store's prepayment rules, and the store's row (its name) its prepayment details, the
 * sale among them as a settlement (结算).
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
        MineTestEnv.tap(a.findViewById(R.id.layout_prepayment_list), UserProfileService.getStoreName());
        PrepaymentDetailActivity detail = MineTestEnv.openNext(a, PrepaymentDetailActivity.class).get();
        MineTestEnv.await("store prepayments", () -> "¥1000".equals(MineTestEnv.text(detail, R.id.amount_total)));
        MineTestEnv.await("the settlement", () -> MineTestEnv.find(detail.getWindow().getDecorView(), no) != null);
        View row = (View) MineTestEnv.find(detail.getWindow().getDecorView(), no).getParent().getParent();
        assertNotNull("结算 in the row", MineTestEnv.find(row, "结算"));
        assertNotNull("¥ 73 in the row", MineTestEnv.find(row, "¥ 73"));
    }
}
