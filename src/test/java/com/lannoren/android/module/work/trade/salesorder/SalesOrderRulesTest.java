package com.lannoren.android.module.work.trade.salesorder;

import android.widget.TextView;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13's rules: a credit sale is split into credit and cash, and is refused without a credit amount. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderRulesTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void creditSaleNeedsACreditAmount() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrderForMember(env);
        tapText(order.get(), "现金");
        tapText(order.get(), "赊账");
        // the whole final amount (1 x 9.00) is proposed as credit
        TextView credit = (TextView) order.get().findViewById(R.id.summary_payment_amount);
        assertTrue(credit.isShown());
        assertEquals("¥9.00", credit.getText().toString());
        credit.setText(""); // the user clears it
        tapText(order.get(), "提交");
        assertEquals("请填写赊账金额", WorkTestEnv.toast());
    }
}
