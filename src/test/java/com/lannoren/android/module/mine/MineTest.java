package com.lannoren.android.module.mine;

import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.login.ScreensTestBase;
import com.lannoren.ndb.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ScreensTestBase {

    /** J06: Settings: the cache is cleared, the change-price toggle is kept, log out -> guide screen, session gone. */
    @Test
    public void settingsClearCacheToggleAndLogOut() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        SettingsActivity settings = openEntry(main, "设置");
        tap(settings, "清除缓存");
        assertEquals("已成功清除缓存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(settings, "收银改价：关");
        assertEquals(1, com.lannoren.android.repository.GlobalPreference.getInstance().getInt("posChangePriceConfig", 0));
        GuideActivity guide = openEntry(settings, "退出登录");
        assertNull(UserProfileService.getUserProfile());
    }

    /** The developer screen (hidden in the product build) points the app's servers at the chosen address and keeps it. */
    @Test
    public void developerScreenSwitchesServer() throws Exception {
        home();
        DevConfigActivity dev = org.robolectric.Robolectric.buildActivity(DevConfigActivity.class).setup().get();
        Spinner spinner = (Spinner) dev.findViewById(R.id.menu_switch_server_spinner);
        String test = ApplicationConfigImpl.SERVERPATH;
        assertEquals(test, spinner.getSelectedItem());
        spinner.setSelection(1);
        idleMain();
        assertEquals("127.0.0.1:8089", ApplicationConfigImpl.SERVERPATH);
        assertEquals("127.0.0.1:8089", ApplicationConfigImpl.JTALKSERVERURL);
        spinner.setSelection(2);
        idleMain();
        assertEquals(test, ApplicationConfigImpl.SERVERPATH);
        // kept for the next start
        ApplicationConfigImpl.SERVERPATH = "x";
        DevConfigActivity.applyDevConfig(dev);
        assertEquals(test, ApplicationConfigImpl.SERVERPATH);
    }

    /** J12: About -> store invitation QR code for this store on the app's server. */
    @Test
    public void storeQrCode() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        AboutActivity about = openEntry(main, "关于我们");
        InviteMatesQRCodeActivity qr = openEntry(about, "门店二维码");
        android.widget.ImageView image = (android.widget.ImageView) qr.findViewById(R.id.mStoreQRImage);
        org.junit.Assert.assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        waitText(qr, R.id.mInvitationCode, "NZ8001");
    }

    /** J07: a newer release on the server -> the main screen offers the update. */
    @Test
    public void newReleaseOffered() throws Exception {
        java.util.Map<String, Object> release = rows("release").get(0);
        release.put("isNeed", "Y");
        release.put("versionName", "3.8.0");
        release.put("updateMessage", "新版本");
        try {
            home();
            waitFor("update dialog", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    if (dialog == null || !dialog.isShowing()) {
                        return false;
                    }
                    TextView version = (TextView) dialog.findViewById(R.id.mVersionText);
                    return version != null && "更新到:3.8.0".contentEquals(version.getText());
                }
            });
        } finally {
            release.put("isNeed", "N");
        }
    }

    /** J45: the points balance is topped up from the wallet (积分充值); Alipay answers unpaid -> failure screen. */
    @Test
    public void walletRechargeUnpaid() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        com.lannoren.android.module.wallet.WalletActivity wallet = openEntry(main, "我的钱包");
        final com.lannoren.android.module.recharge.RechargeActivity recharge = openEntry(wallet, "积分充值");
        assertEquals(com.lannoren.android.paylibrary.RechargeEnum.INTEGRAL, recharge.getIntent().getSerializableExtra(com.lannoren.android.module.recharge.RechargeActivity.TYPE_KEY));
        final android.support.v7.widget.RecyclerView rules = (android.support.v7.widget.RecyclerView) recharge.findViewById(R.id.recharge_recycler);
        waitFor("recharge rules", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rules.getAdapter().getItemCount() > 0 && viewWithText(recharge, "支付宝") != null;
            }
        });
        android.widget.TextView rule = (android.widget.TextView) rules.getLayoutManager().findViewByPosition(0).findViewById(android.R.id.text1);
        openEntryNoStart(recharge, rule.getText().toString());
        openEntryNoStart(recharge, "支付宝");
        openEntryNoStart(recharge, "支付");
        android.content.Intent failure = nextStarted("pay result");
        assertEquals("com.lannoren.android.module.work.recharge.PayFailureActivity", failure.getComponent().getClassName());
    }

    /** Taps the shown label (or its nearest clickable parent) on a screen that stays. */
    private static void openEntryNoStart(android.app.Activity a, String text) {
        android.view.View v = viewWithText(a, text);
        assertTrue("no " + text, v != null);
        while (!v.isClickable()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        idleMainLooper();
    }

    private static void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J11: my stores; a store is renamed and saved by the server. */
    @Test
    public void renameStore() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        final OutletActivity outlets = openEntry(main, "我的门店");
        waitFor("stores", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(outlets, "丰收农资店") != null && viewWithText(outlets, "丰收农资二店") != null;
            }
        });
        AddOutletActivity edit = openEntry(outlets, "丰收农资店");
        type(edit, "请输入门店名称", "丰收农资总店");
        // the village / street is picked from the area's list
        tap(edit, "所在村镇");
        final android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                edit.getSupportFragmentManager().findFragmentByTag("Dialog");
        final android.support.v7.widget.RecyclerView villages = (android.support.v7.widget.RecyclerView)
                picker.getView().findViewById(com.lannoren.library.prepayment.R.id.recyclerView);
        waitFor("villages", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return villages.getChildCount() > 0;
            }
        });
        String village = ((android.widget.TextView) villages.getChildAt(0).findViewById(R.id.item)).getText().toString();
        tap(picker.getDialog().getWindow().getDecorView(), village);
        assertEquals(village, ((android.widget.TextView) edit.findViewById(R.id.tv_village)).getText().toString());
        tap(edit, "保存");
        waitFor("store renamed", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (java.util.Map<String, Object> store : rows("store")) {
                    if ("丰收农资总店".equals(store.get("storeName"))) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (java.util.Map<String, Object> store : rows("store")) {
            if ("丰收农资总店".equals(store.get("storeName"))) {
                store.put("storeName", "丰收农资店");
            }
        }
    }

}
