/*
 * Robolectric journeys from the Mine tab, each driving real screens by tapping shown labels and
 * then checking toasts, views, local preferences and the server rows that rows() returns. The
 * tests share process-wide state: ApplicationConfigImpl's static server paths, GlobalPreference,
 * the fixed Baidu location and the release and store rows. The tests that change the release row,
 * the location or the store rows put them back in finally blocks. keep() toggles the change-price
 * setting and follows it from the screen to the server and back to the phone. qrText() decodes QR
 * bitmaps with ZXing so tests can check what a code carries.
 */
package com.lannoren.android.module.mine;

import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.ChangePhoneNumberActivity;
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

    /** J06: Settings: the cache is cleared, the change-price toggle is kept (开, then 关 again), log out -> guide screen, session gone. */
    @Test
    public void settingsClearCacheToggleAndLogOut() throws Exception {
        // Tab index 3 is the tab where 设置 and the other Mine entries used below are tapped.
        MainActivity2 main = home();
        tab(main, 3);
        // Clearing the started intents first lets nextStarted("settings") pick the intent that the
        // tap on 设置 starts, not an older one.
        drainStarted();
        tap(main, "设置");
        // The settings screen is built by hand from that intent so the test holds its controller,
        // which keep() later pauses, stops and destroys.
        org.robolectric.android.controller.ActivityController<SettingsActivity> opened =
                org.robolectric.Robolectric.buildActivity(SettingsActivity.class, nextStarted("settings")).setup();
        SettingsActivity settings = opened.get();
        tap(settings, "清除缓存");
        assertEquals("已成功清除缓存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Tapping the label that reads 关 turns the toggle on, so keep() expects 1 in the
        // preference. The second call below taps 开 and expects 0.
        keep(opened, "收银改价：关", 1);
        // set back to 关: a later start keeps 关, not the 开 saved before
        drainStarted();
        tap(main, "设置");
        // A fresh settings screen is built from a new intent, because keep() destroyed the first
        // one.
        keep(org.robolectric.Robolectric.buildActivity(SettingsActivity.class, nextStarted("settings")).setup(), "收银改价：开", 0);
        settings = openEntry(main, "设置");
        // After both round trips, a third opening shows 关, which matches the last value kept, 0.
        assertTrue(viewWithText(settings, "收银改价：关") != null);
        // Logging out lands on GuideActivity, and the stored profile must be gone.
        GuideActivity guide = openEntry(settings, "退出登录");
        assertNull(UserProfileService.getUserProfile());
        // another user signs in on this phone: the owner's pending deliveries are not shown as theirs
        com.lannoren.android.module.login.RegisterActivity reg = openEntry(guide, "登录/注册");
        // The code comes from the SMS that smsCode reads for this number after the screen asks for
        // it.
        type(reg, "请输入验证码", smsCode(reg, "13900139777"));
        tap(reg, "注册");
        MainActivity2 other = launch(nextStarted("main"));
        // The title is built from the new mobile, which shows that the new account, not the
        // owner's, is loaded.
        waitText(other, R.id.tv_title, "13900139777的农资店");
        final TextView pending = (TextView) other.findViewById(R.id.tv_delivery_ordercount);
        // The count is empty until its query answers, so the test waits for any text before
        // comparing it.
        waitFor("pending deliveries", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pending.length() > 0;
            }
        });
        assertEquals("0 笔", pending.getText().toString());
    }

    /** Toggles 收银改价 from shown; left, the screen keeps the setting on the server, where a phone without it of its own takes it at start. */
    private static void keep(org.robolectric.android.controller.ActivityController<SettingsActivity> opened, String shown, final int value) throws Exception {
        // Tapping the shown label flips the toggle. The preference is read at once with -1 as the
        // default, so a missing key fails the check instead of matching.
        tap(opened.get(), shown);
        final com.lannoren.android.repository.GlobalPreference prefs = com.lannoren.android.repository.GlobalPreference.getInstance();
        assertEquals(value, prefs.getInt("posChangePriceConfig", -1));
        // The server rows are only polled after the screen is torn down, so the wait covers the
        // save that leaving the screen triggers.
        opened.pause().stop().destroy();
        waitFor("setting kept on the server", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both sides go through String.valueOf, so a stored 1 and a stored "1" both match
                // value 1.
                for (java.util.Map<String, Object> c : rows("config")) {
                    if ("posChangePriceConfig".equals(c.get("keyStr")) && String.valueOf(value).equals(String.valueOf(c.get("valueStr")))) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Removing the local key leaves the phone without its own value. The MSG_QUERY_APPCONFIG
        // order must then refill it from the server: after the second call the wait ends when
        // getInt returns 0.
        prefs.saveObject("posChangePriceConfig", null);
        ((com.lannoren.android.core.App) org.robolectric.RuntimeEnvironment.getApplication()).getWorkHandler().sendOrder(com.lannoren.android.core.HnWorkHandler.MSG_QUERY_APPCONFIG);
        waitFor("setting taken at start", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prefs.getInt("posChangePriceConfig", -1) == value;
            }
        });
    }

    /** J57: 我的账户 -> 手机号 -> 提交 -> 更换手机号: the SMS says 30分钟内有效; a code entered 31 minutes later is refused and the mobile stays. */
    @Test
    public void changePhoneRefusesCodeAfter30Minutes() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        // Each openEntry returns the screen its tap starts, so the chain walks 我的账户, then 手机号,
        // then 提交.
        ChangePhoneNumberActivity change = openEntry(openEntry(openEntry(main, "我的账户"), "手机号"), "提交");
        type(change, "请输入新手机号", "13900139555");
        tap(change, "获取验证码");
        waitFor("sms sent", () -> "验证码发送中，请稍后".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Robolectric's system clock moves 31 minutes ahead, one more than the 30 the SMS
        // promises, before the code is typed.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(31));
        // The first SMS row for the new number is used. get() throws if no message was stored for
        // it.
        String sent = (String) rows("sms").stream().filter(m -> "13900139555".equals(m.get("mobile"))).findFirst().get().get("content");
        // Splitting on the full-width colon or comma makes element 1 the code. For example,
        // "验证码：123456，…" gives "123456".
        type(change, "请输入验证码", sent.split("[：，]")[1]); // 验证码：code，…
        tap(change, "确定");
        assertEquals("验证码已失效，请重新获取", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No user row may carry the new number, so the account keeps its old mobile.
        assertTrue(rows("user").stream().noneMatch(u -> "13900139555".equals(u.get("mobile"))));
    }

    /** The developer screen (hidden in the product build) points the app's servers at the chosen address and keeps it. */
    @Test
    public void developerScreenSwitchesServer() throws Exception {
        // home() is called only to start the app signed in. Its screen is not used here.
        home();
        DevConfigActivity dev = org.robolectric.Robolectric.buildActivity(DevConfigActivity.class).setup().get();
        Spinner spinner = (Spinner) dev.findViewById(R.id.menu_switch_server_spinner);
        // The path in use before the switch is saved. The spinner must open with it selected.
        String test = ApplicationConfigImpl.SERVERPATH;
        assertEquals(test, spinner.getSelectedItem());
        spinner.setSelection(1);
        idleMain();
        assertEquals("127.0.0.1:8089", ApplicationConfigImpl.SERVERPATH);
        assertEquals("127.0.0.1:8089", ApplicationConfigImpl.JTALKSERVERURL);
        // Item 2 brings back the path the test started with.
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
        // The About screen's 门店二维码 entry opens the store invitation screen.
        InviteMatesQRCodeActivity qr = openEntry(about, "门店二维码");
        android.widget.ImageView image = (android.widget.ImageView) qr.findViewById(R.id.mStoreQRImage);
        // The QR code must already be drawn as a bitmap when the screen opens. The invite code
        // text may arrive later, so it is waited for.
        org.junit.Assert.assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        waitText(qr, R.id.mInvitationCode, "NZ8001");
    }

    /** J12: a new user's store invitation QR carries the invite code the server gave at sign-up. */
    @Test
    public void newUsersQrCarriesInviteCode() throws Exception {
        final String mobile = "13900139333";
        // A one-element array lets the anonymous callback set a flag that the test thread then
        // reads.
        final boolean[] registered = new boolean[1];
        // Sign-up goes straight to RestApi with the emulated device id, so no registration screen
        // is involved.
        com.lannoren.android.net.impl.RestApi.get().bizRegister(mobile, com.nc.any800.utils.PhoneTools.getIMEIDeviceId(
                org.robolectric.RuntimeEnvironment.getApplication()), new com.lannoren.android.net.RequestCallback<String>() {
            @Override
            public void onSuccess(Object url, String resp) {
                registered[0] = true;
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // An error reply throws AssertionError from the callback, so a refused sign-up
                // fails the job.
                throw new AssertionError(message);
            }
        });
        waitFor("registered", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered[0];
            }
        });
        // The session is switched to the new mobile before the main screen is built directly.
        signedInAs(mobile);
        MainActivity2 main = org.robolectric.Robolectric.buildActivity(MainActivity2.class).setup().get();
        tab(main, 3);
        // Here the About and store-QR entries are opened by view id rather than by label.
        AboutActivity about = open(main, R.id.layout_aboutus);
        InviteMatesQRCodeActivity qr = open(about, R.id.layout_service);
        String code = null;
        // If several user rows carry the mobile, the last one's inviteCode is used.
        for (java.util.Map<String, Object> u : rows("user")) {
            if (mobile.equals(u.get("mobile"))) {
                code = (String) u.get("inviteCode");
            }
        }
        org.junit.Assert.assertNotNull(code);
        waitText(qr, R.id.mInvitationCode, code);
        // The decoded QR text must end with "&required=" followed by the same code that the screen
        // shows.
        org.junit.Assert.assertTrue(qrText(qr, R.id.mStoreQRImage).endsWith("&required=" + code));
    }

    /** The text a QR code image of the screen carries (read as a generated, pure code: no finder detection). */
    static String qrText(android.app.Activity a, int imageId) throws Exception {
        // Only a BitmapDrawable works here; any other drawable fails the cast.
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) a.findViewById(imageId)).getDrawable()).getBitmap();
        // The array holds one ARGB int per pixel. getPixels fills it row by row with a stride of
        // the bitmap width.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing builds luminance from the pixels and binarizes it. decode throws if no code can be
        // read, which fails the calling test.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * J07: a newer release on the server (a versionCode above the app's) -> the main screen offers the update;
     * a download the user cancels (not forced) leaves the app open.
     */
    @Test
    public void newReleaseOffered() throws Exception {
        // The first release row is changed in place. versionCode and the other fields are strings,
        // and the uri points at the test server's own port.
        java.util.Map<String, Object> release = rows("release").get(0);
        release.put("versionCode", "38");
        release.put("versionName", "3.8.0");
        release.put("updateMessage", "新版本");
        release.put("uri", "http://127.0.0.1:" + server.port() + "/ndb-3.8.0.apk");
        try {
            home();
            // The dialog counts only once it is showing and its version text equals "更新到:3.8.0".
            // contentEquals is used because getText returns a CharSequence.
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
            // the download stays in progress (its task is held) until the user cancels it
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
                @Override
                public void execute(Runnable command) {
                }
            });
            // The buttons are found in the latest dialog's decor view.
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            // The latest dialog is looked up again after the first tap, so 取消 is sought in
            // whichever dialog is showing by then.
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
            // ShadowProcess records kills. The app's own pid must not have been killed by the
            // cancel.
            assertTrue("app still running", !org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            // The release row is reset whatever the outcome, to version "1" with no download
            // address.
            release.put("versionCode", "1");
            release.put("uri", "");
        }
    }

    /** J45: the points balance is topped up from the wallet (积分充值); Alipay answers unpaid -> failure screen. */
    @Test
    public void walletRechargeUnpaid() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        com.lannoren.android.module.wallet.WalletActivity wallet = openEntry(main, "我的钱包");
        final com.lannoren.android.module.recharge.RechargeActivity recharge = openEntry(wallet, "积分充值");
        // The screen must have been opened for the points kind of recharge, read from the intent
        // extra under TYPE_KEY.
        assertEquals(com.lannoren.android.paylibrary.RechargeEnum.INTEGRAL, recharge.getIntent().getSerializableExtra(com.lannoren.android.module.recharge.RechargeActivity.TYPE_KEY));
        final android.support.v7.widget.RecyclerView rules = (android.support.v7.widget.RecyclerView) recharge.findViewById(R.id.recharge_recycler);
        // The rules list and the pay method load separately, so the wait needs both at once.
        waitFor("recharge rules", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rules.getAdapter().getItemCount() > 0 && viewWithText(recharge, "支付宝") != null;
            }
        });
        // The first rule's label is read from the laid-out row at position 0 and then tapped by
        // its text.
        android.widget.TextView rule = (android.widget.TextView) rules.getLayoutManager().findViewByPosition(0).findViewById(android.R.id.text1);
        // These three taps stay on the recharge screen, so no started intent is consumed between
        // them.
        openEntryNoStart(recharge, rule.getText().toString());
        openEntryNoStart(recharge, "支付宝");
        openEntryNoStart(recharge, "支付");
        android.content.Intent failure = nextStarted("pay result");
        // The failure screen is checked by its class name as a string.
        assertEquals("com.lannoren.android.module.work.recharge.PayFailureActivity", failure.getComponent().getClassName());
    }

    /**
     * J11, J12: a store is created in the town and village picked for the phone's location (J03's region lists);
     * opened again it shows them, and its farmer-app QR code names the store.
     */
    @Test
    public void createStoreInTownAndVillage() throws Exception {
        // The fixed location is set before the app starts, so the region screen offers the
        // districts of 中牟县.
        com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
        here.setAddr(new com.baidu.location.Address("河南省", "郑州市", "中牟县", "中牟县新街"));
        com.baidu.location.LocationClient.setFixedLocation(here);
        try {
            MainActivity2 main = home();
            tab(main, 3);
            OutletActivity outlets = openEntry(main, "我的门店");
            final AddOutletActivity add = openEntry(outlets, "添加门店");
            type(add, "请输入门店名称", "丰收农资三店");
            drainStarted();
            tap(add, "所在区域");
            final android.app.Activity region = launch(nextStarted("region"));
            waitFor("towns of the district", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return viewWithText(region, "城关镇") != null;
                }
            });
            com.lannoren.android.module.work.WorkTestEnv.tapText(region, "城关镇");
            // The region screen's result is handed back to the add screen, which then shows the
            // full area with the town.
            com.lannoren.android.module.work.WorkTestEnv.returnResult(add, region);
            waitFor("the town has villages", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return viewWithText(add, "河南省  郑州市  中牟县 城关镇") != null;
                }
            });
            tap(add, "所在村镇");
            // The village picker is the support DialogFragment tagged "Dialog". It is null if the
            // tap did not show it.
            final android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                    add.getSupportFragmentManager().findFragmentByTag("Dialog");
            final android.support.v7.widget.RecyclerView villages = (android.support.v7.widget.RecyclerView)
                    picker.getView().findViewById(com.lannoren.library.prepayment.R.id.recyclerView);
            waitFor("villages of the town", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The wait needs more than one row to be laid out before a village is tapped.
                    return villages.getChildCount() > 1;
                }
            });
            tap(picker.getDialog().getWindow().getDecorView(), "王庄村");
            // Turning offline POS on here is what the second save below must keep, as 开.
            tap(add, "离线POS机：关");
            drainStarted();
            tap(add, "保存");
            // Saving starts a new store list, which is launched from that intent. The save toast
            // is checked after it.
            OutletActivity stores = launch(nextStarted("my stores after saving"));
            assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            waitFor("new store listed", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return viewWithText(stores, "丰收农资三店") != null;
                }
            });
            AddOutletActivity edit = openEntry(stores, "丰收农资三店");
            // The edit screen shows the area without the town, with the village in its own field.
            assertEquals("河南省 郑州市 中牟县", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
            assertEquals("王庄村", ((TextView) edit.findViewById(R.id.tv_village)).getText().toString());
            // saved again as shown, the offline POS stays on
            drainStarted();
            tap(edit, "保存");
            final OutletActivity again = launch(nextStarted("my stores after saving again"));
            waitFor("store listed again", () -> viewWithText(again, "丰收农资三店") != null);
            edit = openEntry(again, "丰收农资三店");
            assertTrue(viewWithText(edit, "离线POS机：开") != null);
            // If several rows share the name, the last one's id is used.
            Object id = null;
            for (java.util.Map<String, Object> store : rows("store")) {
                if ("丰收农资三店".equals(store.get("storeName"))) {
                    id = store.get("id");
                }
            }
            final InviteFarQRCodeActivity farmerQr = openEntry(edit, "邀请农户");
            waitFor("farmer-app QR", new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((android.widget.ImageView) farmerQr.findViewById(R.id.mQRImage)).getDrawable() != null;
                }
            });
            // The farmer QR text must end with "storeId=" and the new row's id.
            org.junit.Assert.assertTrue(qrText(farmerQr, R.id.mQRImage).endsWith("storeId=" + id));
            // the area wheels open at the store's province, city and district: an unchanged 确定 keeps them
            drainStarted();
            tap(edit, "所在区域");
            final android.app.Activity area = launch(nextStarted("region of the store"));
            waitFor("towns of the store's district", () -> viewWithText(area, "城关镇") != null);
            // Touching the area label opens the wheels dialog at the store's province, city and
            // district.
            com.lannoren.android.module.work.ShownSteps.touch(area, "河南省 郑州市 中牟县");
            com.lannoren.android.module.work.ShownSteps.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // Confirming without turning a wheel leaves the region text at the store's own area.
            assertEquals("河南省  郑州市  中牟县", ((TextView) area.findViewById(com.lannoren.library.prepayment.R.id.region)).getText().toString());
            waitFor("the district's towns again", com.lannoren.android.TestApp::answered); // so that they come before the located ones
            // moved to a town without villages (清水镇 keeps its district's area): the store opens at its city, listing its districts
            here = new com.baidu.location.BDLocation();
            here.setAddr(new com.baidu.location.Address("青禾省", "谷丰市", "南坪区", "南坪区新街"));
            com.baidu.location.LocationClient.setFixedLocation(here);
            // 定位 makes the region screen use the new fixed location and list its towns.
            tap(area, "定位");
            waitFor("towns where the phone is", () -> viewWithText(area, "清水镇") != null);
            com.lannoren.android.module.work.WorkTestEnv.tapText(area, "清水镇");
            com.lannoren.android.module.work.WorkTestEnv.returnResult(edit, area);
            final AddOutletActivity moved = edit;
            // Because 清水镇 has no villages, the town itself fills the village field.
            waitFor("the town as the village", () -> viewWithText(moved, "清水镇") != null);
            drainStarted();
            tap(edit, "保存");
            final OutletActivity last = launch(nextStarted("my stores after moving"));
            waitFor("store listed after moving", () -> viewWithText(last, "丰收农资三店") != null);
            edit = openEntry(last, "丰收农资三店");
            drainStarted();
            tap(edit, "所在区域");
            // For the moved store the region screen opens at its city and lists its districts, not
            // the towns of one district.
            final android.app.Activity city = launch(nextStarted("region of the moved store"));
            waitFor("districts of the city", () -> viewWithText(city, "南坪区") != null);
            assertTrue(viewWithText(city, "青禾省 谷丰市") != null);
            com.lannoren.android.module.work.WorkTestEnv.tapText(city, "南坪区");
            com.lannoren.android.module.work.WorkTestEnv.returnResult(edit, city);
            // Picking 南坪区 puts province, city and district back into the address field.
            assertEquals("青禾省 谷丰市 南坪区", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
        } finally {
            // The location is unpinned whatever the outcome. The created store rows are removed
            // through the iterator, so the list changes without a concurrent-modification error.
            com.baidu.location.LocationClient.setFixedLocation(null);
            java.util.Iterator<java.util.Map<String, Object>> it = rows("store").iterator();
            while (it.hasNext()) {
                if ("丰收农资三店".equals(it.next().get("storeName"))) {
                    it.remove();
                }
            }
        }
    }

    /** Taps the shown label (or its nearest clickable parent) on a screen that stays. */
    private static void openEntryNoStart(android.app.Activity a, String text) {
        // The view is found by its label. The climb then goes up through the parents until one
        // takes clicks.
        android.view.View v = viewWithText(a, text);
        assertTrue("no " + text, v != null);
        while (!v.isClickable()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs the work the click posted before the next step.
        idleMainLooper();
    }

    private static void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J11: my stores; a store is renamed and moved to another area, saved by the server; the app keeps its new area. */
    @Test
    public void renameStore() throws Exception {
        MainActivity2 main = home();
        tab(main, 3);
        final OutletActivity outlets = openEntry(main, "我的门店");
        waitFor("stores", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both seeded stores must be listed before one is edited.
                return viewWithText(outlets, "丰收农资店") != null && viewWithText(outlets, "丰收农资二店") != null;
            }
        });
        java.util.Map<String, Object> seeded = null;
        for (java.util.Map<String, Object> store : rows("store")) {
            if ("丰收农资店".equals(store.get("storeName"))) {
                // A copy of the seeded row is kept so it can be written back after the rename.
                seeded = new java.util.LinkedHashMap<>(store);
            }
        }
        AddOutletActivity edit = openEntry(outlets, "丰收农资店");
        type(edit, "请输入门店名称", "丰收农资总店");
        // moved to 麦香镇 (丰源省 源川市 北塘县, no villages), the wheels turned from 河南省 to 丰源省; saved, the chosen store's area is the new one (below)
        drainStarted();
        tap(edit, "所在区域");
        final android.app.Activity region = launch(nextStarted("region of the store"));
        waitFor("towns of the store's district", () -> viewWithText(region, "城关镇") != null);
        com.lannoren.android.module.work.ShownSteps.touch(region, "河南省 郑州市 中牟县");
        android.view.View wheels = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        com.lannoren.android.module.work.ShownSteps.turn(wheels, "河南省", -1); // a finger drags the province wheel down by one item
        com.lannoren.android.module.work.ShownSteps.touch(wheels, "确定");
        // Turning the province wheel and confirming loads the towns of 北塘县, among them 麦香镇.
        waitFor("towns of 北塘县", () -> viewWithText(region, "麦香镇") != null);
        com.lannoren.android.module.work.WorkTestEnv.tapText(region, "麦香镇");
        com.lannoren.android.module.work.WorkTestEnv.returnResult(edit, region);
        waitFor("the town as the village", () -> viewWithText(edit, "麦香镇") != null);
        // the village / street is picked from the area's list
        tap(edit, "所在村镇");
        final android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                edit.getSupportFragmentManager().findFragmentByTag("Dialog");
        final android.support.v7.widget.RecyclerView villages = (android.support.v7.widget.RecyclerView)
                picker.getView().findViewById(com.lannoren.library.prepayment.R.id.recyclerView);
        // Any laid-out row will do. The first village is picked by its own text, whatever it is.
        waitFor("villages", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return villages.getChildCount() > 0;
            }
        });
        String village = ((android.widget.TextView) villages.getChildAt(0).findViewById(R.id.item)).getText().toString();
        tap(picker.getDialog().getWindow().getDecorView(), village);
        // The picked village must show in the store's village field before saving.
        assertEquals(village, ((android.widget.TextView) edit.findViewById(R.id.tv_village)).getText().toString());
        tap(edit, "保存");
        // The save is confirmed by polling the server rows for the new name.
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
        // The renamed row is refilled in place from the copy, which brings back its old name and
        // area.
        for (java.util.Map<String, Object> store : rows("store")) {
            if ("丰收农资总店".equals(store.get("storeName"))) {
                store.clear();
                store.putAll(seeded);
            }
        }
        // 新增供应商 (Work tab) offers the store's area, the new one, on a phone with no location kept (an earlier 定位 keeps one)
        nextStarted("my stores after saving");
        com.lannoren.android.repository.GlobalPreference.getInstance().saveObject("ndblocation", null);
        // Tab 0 is where 进货管理 is reached. The new-supplier screen must offer the store's new area
        // as the default.
        tab(main, 0);
        android.app.Activity supplier = openEntry(openEntry(openEntry(main, "进货管理"), "供应商"), "新增供应商");
        assertTrue("the store's new area offered", viewWithText(supplier, "丰源省 源川市 北塘县") != null);
    }

}
