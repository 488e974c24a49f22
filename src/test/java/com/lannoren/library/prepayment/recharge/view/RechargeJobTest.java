/*
 * Drives a member's prepayment top-up through the UI, then pays a sale from that prepayment. The
 * dialog's child screens are walked in order with step, which first waits until current reports
 * the expected fragment type and then types and taps. A wrong password is entered first to check
 * the refusal toast and that the dialog stays on EnterPasswordFragment. Balances are checked in
 * the raw JSON answer of server_farmerPrepayDetail. The sale half resets the member's password
 * with the newest SMS code from the server's sms rows.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.AnalysisSteps;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * J19: top up a member's prepayment: amount, the store's recharge password set on first use, entered wrong (refused,
 * nothing booked) and right, the recharge confirmed (RechargeFragmentDialog), the new entry in the member's history.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    /**
     * Created inside the test rather than in a set-up method; tearDown stops it after each run.
     */
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void topsUpWithANewRechargePassword() throws Exception {
        env = MineTestEnv.start();
        MemberMainDetailActivity detail = env.member("王大叔");
        MineTestEnv.tap(detail, "预存款");
        CustomerPrepaymentInfoActivity a = MineTestEnv.openNext(detail, CustomerPrepaymentInfoActivity.class).get();
        HintFinder.type(a.getWindow().getDecorView(), "请输入充值金额", "50");
        MineTestEnv.tap(a, "充值");
        RechargeFragmentDialog dialog = (RechargeFragmentDialog) a.getSupportFragmentManager().findFragmentByTag("RechargeFragmentDialog");
        step(dialog, SetPasswordFragment.class, "123456");
        TextView wrong = step(dialog, EnterPasswordFragment.class, "654321");
        MineTestEnv.await("refused", () -> "密码错误".equals(MineTestEnv.toast()));
        assertTrue(current(dialog) instanceof EnterPasswordFragment);
        wrong.setText(""); // the user deletes the refused password
        step(dialog, EnterPasswordFragment.class, "123456");
        step(dialog, PerformRechargeFragment.class, null);
        MineTestEnv.await("recharged", () -> "充值成功".equals(MineTestEnv.toast()));
        // A substring match on the raw JSON text, so the key and number must appear exactly as the
        // server writes them.
        assertTrue(env.call("server_farmerPrepayDetail", "{\"farmerId\":\"401\"}").contains("\"prepay\":50"));

        // a sale paid from his prepayment: his password set, forgotten and reset by SMS code, then the sale goes through
        ActivityController<TransactionManagementActivity> trade = env.open("销售管理", TransactionManagementActivity.class);
        WorkTestEnv.tapText(trade.get(), "销售开单");
        ActivityController<SalesOrderActivity> order = MineTestEnv.openNext(trade.get(), SalesOrderActivity.class);
        SalesOrderJobTestSupport.pickMember(order.get());
        SalesOrderJobTestSupport.pickGoods(order.get());
        WorkTestEnv.tapText(order.get(), "现金");
        WorkTestEnv.tapText(order.get(), "预存款");
        WorkTestEnv.tapText(order.get(), "提交");
        RechargeFragmentDialog pay = (RechargeFragmentDialog) order.get().getSupportFragmentManager().findFragmentByTag("RechargeFragmentDialog");
        step(pay, SetPasswordFragment.class, "112233"); // the member's own password, set at his first payment from it
        // After the member's password is set the dialog moves on by itself; no password is typed
        // here, so this waits directly instead of calling step.
        MineTestEnv.await(EnterPasswordFragment.class.getSimpleName(), () -> current(pay) instanceof EnterPasswordFragment);
        // The forgotten-password screens live in the same dialog window, so this one decor view
        // serves all the taps and fields that follow.
        View window = pay.getDialog().getWindow().getDecorView();
        MineTestEnv.tap(window, "忘记密码");
        MineTestEnv.await(ForgotPasswordFragment.class.getSimpleName(), () -> current(pay) instanceof ForgotPasswordFragment);
        MineTestEnv.tap(window, "获取验证码");
        List<Map<String, Object>> sent = AnalysisSteps.rows(env.server, "sms");
        MineTestEnv.await("code sent", () -> !sent.isEmpty());
        // The last sms row is used, so the newest code is typed if more than one was sent.
        HintFinder.type(window, "请输入验证码", String.valueOf(sent.get(sent.size() - 1).get("code")));
        HintFinder.type(window, "请输入新密码", "445566");
        MineTestEnv.tap(window, "确定");
        // Once reset, the new password goes through the ordinary enter-password step that
        // completes the sale.
        step(pay, EnterPasswordFragment.class, "445566");
        MineTestEnv.await("billed", () -> "开单成功".equals(MineTestEnv.toast()));
        // Checks the farmerPrepay value that the server reports after the sale has been billed.
        assertTrue(env.call("server_farmerPrepayDetail", "{\"farmerId\":\"401\"}").contains("\"farmerPrepay\":141"));
    }

    /** Waits for the dialog's next step, types the password (if any) into its field and taps its "确定"; returns the field. */
    private static TextView step(RechargeFragmentDialog dialog, Class<? extends Fragment> type, String password) throws Exception {
        // The fragment's simple name labels the wait, so a timeout names the step that never
        // appeared.
        MineTestEnv.await(type.getSimpleName(), () -> type.isInstance(current(dialog)));
        View window = dialog.getDialog().getWindow().getDecorView();
        TextView field = null;
        // A null password means the step only taps 确定 (the final recharge screen); the method then
        // returns null.
        if (password != null) {
            field = HintFinder.hinted(window, "请输入密码");
            HintFinder.type(window, "请输入密码", password);
        }
        MineTestEnv.tap(window, "确定");
        return field;
    }

    private static Fragment current(RechargeFragmentDialog dialog) {
        // Reads the fragment in the dialog's recharge container; before any step is attached this
        // is null, which isInstance treats as false, so the waits keep polling.
        return dialog.getChildFragmentManager().findFragmentById(com.lannoren.library.prepayment.FragmentUtils.RECHARGE_CONTAINER);
    }
}
