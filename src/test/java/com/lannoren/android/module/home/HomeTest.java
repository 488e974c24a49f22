package com.lannoren.android.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lannoren.android.TestApp;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.manager.CropVarietyManager;
import com.lannoren.android.manager.DictionayManager;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.module.login.QRLoginConfirmActivity;
import com.lannoren.android.module.login.ScreensTestBase;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.android.module.mine.OperatingStatisticsActivity;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.library.qrcode.QRCodeActivity;
import com.lannoren.ndb.android.R;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of the main screen: Work tab, News tab, push, start-up data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ScreensTestBase {

    /** J09: the store dropdown switches the current store; the Work tab then shows that store and its sales of today, and so right after a sign-in. */
    @Test
    public void pickStore() throws Exception {
        // a sale of today beside the seed's earlier ones in store 101: 今日销售额 is today's amount alone
        java.util.Map<String, Object> sale = new java.util.HashMap<>();
        sale.put("storeId", 101);
        sale.put("finalAmount", 180.0);
        sale.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        rows("retail").add(sale);
        // and one of ¥60 in store 102, so that 102's figure is told apart from any other
        java.util.Map<String, Object> other = new java.util.HashMap<>(sale);
        other.put("storeId", 102);
        other.put("finalAmount", 60.0);
        rows("retail").add(other);
        MainActivity2 main = home();
        chooseStore(main, "丰收农资二店");
        assertEquals("102", UserProfileService.getStoreId());
        waitText(main, R.id.tv_daily_sale, "¥60"); // 102's figure shown, so it can't land after 101's
        chooseStore(main, "丰收农资店");
        assertEquals("101", UserProfileService.getStoreId());
        waitText(main, R.id.tv_title, "丰收农资店");
        waitText(main, R.id.tv_daily_sale, "¥180");
        // signed in again: right after, the Work tab shows the user's first store's figures, not another user's (¥25, store newest on the server)
        java.util.Map<String, Object> theirs = new java.util.HashMap<>();
        theirs.put("id", 900);
        theirs.put("storeId", 900);
        theirs.put("userId", 2);
        theirs.put("storeName", "邻村农资店");
        rows("store").add(theirs);
        java.util.Map<String, Object> theirSale = new java.util.HashMap<>(sale);
        theirSale.put("storeId", 900);
        theirSale.put("finalAmount", 25.0);
        rows("retail").add(theirSale);
        MainActivity2 again = signInAgain(main);
        waitText(again, R.id.tv_title, "丰收农资店");
        waitText(again, R.id.tv_daily_sale, "¥180");
        // 丰收农资二店 chosen last: signed in again, the Work tab shows it (this phone remembers it) and its figures
        waitFor("the Work tab's answers", TestApp::answered); // 丰收农资店's, so that none comes after the choice
        chooseStore(again, "丰收农资二店");
        MainActivity2 third = signInAgain(again);
        waitText(third, R.id.tv_title, "丰收农资二店");
        waitText(third, R.id.tv_daily_sale, "¥60");
    }

    /** 我的 → 设置 → 退出登录, then 登录/注册 as the owner again with the SMS code: the main screen that opens. */
    private MainActivity2 signInAgain(MainActivity2 main) throws Exception {
        waitFor("the Work tab's answers", TestApp::answered); // before the sign-out clears what they are stored for
        tab(main, 3);
        com.lannoren.android.module.login.RegisterActivity reg = openEntry(openEntry(openEntry(main, "设置"), "退出登录"), "登录/注册");
        type(reg, "请输入验证码", smsCode(reg, "13800138000"));
        tap(reg, "注册");
        return launch(nextStarted("main"));
    }

    /** J73: dictionaries, goods categories, crop varieties and the user's push alias are loaded once the main screen is up. */
    @Test
    public void referenceDataLoaded() throws Exception {
        home();
        // the main screen starts loading half a second after it shows
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor("dictionaries", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DictionayManager.getInstance().getGoodsMassunitList() != null
                        && Arrays.asList(DictionayManager.getInstance().getGoodsMassunitList()).contains("kg");
            }
        });
        waitFor("goods categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GoodsClassifyManager.getInstance().getClassModelsParents() != null
                        && GoodsClassifyManager.getInstance().getClassModelsParents().size() == 3;
            }
        });
        waitFor("crop varieties", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CropVarietyManager.getInstance().getDtoCropVarieties() != null
                        && !CropVarietyManager.getInstance().getDtoCropVarieties().isEmpty();
            }
        });
        waitFor("the user's push alias", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800138000".equals(UserProfileService.getRegisterAlias());
            }
        });
        assertEquals("the push service's alias on this first start", "13800138000", JPushInterface.getAlias());
        assertEquals("the user roles", Arrays.asList("smallb", "bigb"), DictionayManager.getInstance().getUserRoleList());
    }

    /** J71: the start is reported to the server's app statistics. */
    @Test
    public void startReported() throws Exception {
        final int before = rows("statistic").size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("statistics record", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows("statistic").size() > before;
            }
        });
    }

    /** J69: opening a push message that names a native screen opens that screen. */
    @Test
    public void pushOpensTarget() throws Exception {
        signedInAs("13800138000");
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA,
                "{\"isNative\":1,\"serverUrl\":\"" + OperatingStatisticsActivity.class.getName() + "\"}");
        drainStarted();
        Robolectric.buildActivity(MainActivity2.class, new Intent().putExtras(extras)).setup();
        Intent target = nextStarted("push target");
        assertEquals(OperatingStatisticsActivity.class.getName(), target.getComponent().getClassName());
    }

    /** J68: the News tab loads the news page the server names. */
    @Test
    public void newsTab() throws Exception {
        final MainActivity2 main = home();
        tab(main, 1);
        assertEquals("the Work tab is hidden behind the News tab", null, viewWithText(main, "扫一扫"));
        waitFor("news page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WebView web = (WebView) main.findViewById(R.id.webView);
                String url = web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("/api/pages/news/");
            }
        });
    }

    /** J37 + J72: the expert page opens in the web screen; the page's JS bridge opens another web page. */
    @Test
    public void expertPageAndJsBridge() throws Exception {
        MainActivity2 main = home();
        Activity all = openEntry(main, "更多");
        WebViewActivity web = openEntry(all, "专家预约");
        WebView view = (WebView) web.findViewById(R.id.webView);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the page shows, not 网络不给力", viewWithText(web, "网络不给力, 点击重新加载") == null && view.getVisibility() == android.view.View.VISIBLE);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith(
                "http://" + com.lannoren.android.core.ApplicationConfigImpl.SERVERPATH + "/api/pages/expertAppointment/index.html?token="));
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface("android");
        drainStarted();
        bridge.getClass().getMethod("executeNativeMethods", String.class, String.class)
                .invoke(bridge, "openWebView", "{\"url\":\"/api/pages/helpCenter/index.html\",\"title\":\"帮助中心\"}");
        Intent opened = nextStarted("page opened by the bridge");
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** J72: a link on the expert page to another site opens outside the bridged web screen; one to its own server opens in it. */
    @Test
    public void linkToAnotherSiteOpensOutside() throws Exception {
        WebViewActivity web = openEntry(openEntry(home(), "更多"), "专家预约");
        WebView view = (WebView) web.findViewById(R.id.webView);
        String page = Shadows.shadowOf(view).getLastLoadedUrl();
        drainStarted();
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.other.example/index.html");
        assertEquals(page, Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals("http://www.other.example/index.html", nextStarted("browser").getDataString());
        String help = page.substring(0, page.indexOf("/api/")) + "/api/pages/helpCenter/index.html";
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, help);
        assertEquals(help, Shadows.shadowOf(view).getLastLoadedUrl());
    }

    /** J05: Work tab scan -> a PC login code -> confirm -> the server marks the login. */
    @Test
    public void qrLoginConfirm() throws Exception {
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        QRCodeActivity scan = openEntry(main, "扫一扫");
        scanned(scan, "pc-login-token-1");
        QRLoginConfirmActivity confirm = launch(nextStarted("confirm screen"));
        tap(confirm, "确定");
        waitFor("login toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** J18: a member's scanned coupon code opens the sales order for that member, with their coupons; one not usable on the order's amount is not used. */
    @Test
    public void couponScan() throws Exception {
        // one bag (¥9): the coupon of 满10元 is not usable on it, so none is used and ¥9.00 stays to pay
        final android.app.Activity sale = scanCouponAndPickGoods();
        waitFor("no coupon usable", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(sale, "0张可用") != null;
            }
        });
    }

    /** J18: the member's coupon of 满10元 given as a new-user cash coupon (type 2) is, like any cash coupon, not usable on ¥9. */
    @Test
    public void newUserCouponScan() throws Exception {
        java.util.Map<String, Object> coupon = rows("coupon").get(0);
        coupon.put("type", 2);
        try {
            couponScan();
        } finally {
            coupon.put("type", 1);
        }
    }

    /** J18: a new-user cash coupon (type 2) usable on the order is listed as 代金券 with its amount, not as a discount. */
    @Test
    public void newUserCouponListedAsCash() throws Exception {
        java.util.Map<String, Object> coupon = rows("coupon").get(0);
        coupon.put("type", 2);
        coupon.put("upperLimit", 5);
        try {
            final android.app.Activity sale = scanCouponAndPickGoods();
            waitFor("the coupon used", () -> viewWithText(sale, "优惠：¥2.00") != null);
            tap(sale, "优惠：¥2.00");
            final Activity list = launch(nextStarted("coupon list"));
            waitFor("the coupon listed", () -> viewWithText(list, "截止日期：2099-12-31") != null);
            assertTrue(viewWithText(list, "代金券") != null && viewWithText(list, "2元") != null);
        } finally {
            coupon.put("type", 1);
            coupon.put("upperLimit", 10);
        }
    }

    /** Work tab scan of the member's coupon code -> the sales order for that member, with their coupons; one bag (¥9) picked. */
    private static android.app.Activity scanCouponAndPickGoods() throws Exception {
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        QRCodeActivity scan = openEntry(main, "扫一扫");
        scanned(scan, "{\"type\":\"coupon\",\"id\":\"401\"}");
        Intent order = nextStarted("sales order");
        assertEquals("com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity", order.getComponent().getClassName());
        assertEquals("401", order.getStringExtra("scan_result"));
        final android.app.Activity sale = launch(order);
        waitFor("the member and their coupons", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(sale, "王大叔") != null && viewWithText(sale, "共1张优惠券") != null;
            }
        });
        com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport.pickGoods((com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity) sale);
        return sale;
    }

    /** What the camera does when it decodes text: hands it to the scan screen's callback. */
    private static void scanned(QRCodeActivity scan, String text) throws Exception {
        for (java.lang.reflect.Field f : QRCodeActivity.class.getDeclaredFields()) {
            if (f.getType() == ScanCallback.class) {
                f.setAccessible(true);
                drainStarted();
                ((ScanCallback) f.get(scan)).onScanResult(text);
                return;
            }
        }
        throw new AssertionError("no scan callback");
    }
}
