package com.lannoren.android.module.wallet;

import android.view.View;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.recharge.RechargeRecordActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/**
 * J45: SMS bought from the store's wallet (我的钱包 → 短信充值 → 100条 → 支付): the wallet pays at once, so the SMS balance goes
 * up by 100, the wallet down by ¥10, and the wallet's log (余额明细) shows the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void smsPaidFromTheWallet() throws Exception {
        env = MineTestEnv.start().mineTab();
        ActivityController<WalletActivity> wallet = env.open("我的钱包", WalletActivity.class);
        MineTestEnv.await("the wallet", () -> "¥500".equals(MineTestEnv.text(wallet.get(), R.id.wallet_balance)));
        MineTestEnv.tap(wallet.get(), "短信充值");
        RechargeActivity sms = MineTestEnv.openNext(wallet.get(), RechargeActivity.class).get();
        MineTestEnv.await("the SMS packages", () -> MineTestEnv.find(sms.getWindow().getDecorView(), "100条") != null
                && "120".equals(MineTestEnv.text(sms, R.id.recharge_balance)));
        MineTestEnv.tap(sms, "100条");
        // once the wallet's balance is in (no 余额不足 beside 钱包支付), the wallet is chosen to pay
        MineTestEnv.await("the wallet's balance", () -> sms.findViewById(R.id.wallet_balance).getVisibility() != View.VISIBLE);
        MineTestEnv.tap(sms, "钱包支付");
        MineTestEnv.tap(sms, "支付");
        MineTestEnv.await("paid", () -> "支付成功".equals(MineTestEnv.toast()));
        MineTestEnv.await("the SMS balance", () -> "220".equals(MineTestEnv.text(sms, R.id.recharge_balance)));

        wallet.pause().resume();
        MineTestEnv.await("the wallet after", () -> "¥490".equals(MineTestEnv.text(wallet.get(), R.id.wallet_balance)));
        MineTestEnv.tap(wallet.get(), "余额明细");
        RechargeRecordActivity log = MineTestEnv.openNext(wallet.get(), RechargeRecordActivity.class).get();
        MineTestEnv.await("the wallet's log", () -> MineTestEnv.find(log.getWindow().getDecorView(), "-10") != null);
        assertNotNull(MineTestEnv.find(log.getWindow().getDecorView(), "短信充值"));
    }
}
