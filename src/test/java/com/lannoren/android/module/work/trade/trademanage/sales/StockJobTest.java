/*
 * Checks that a push payload handled by MainActivity2 starts StockActivity, first in sales mode
 * (data 6) and then in purchase mode (data 1). Before each push, drainStarted is called so that
 * nextStarted returns the intent this push produced, and that intent is built into the activity.
 * The sales list is polled for two seeded orders and its sum, and one entry opens with its
 * member's name and phone. The purchase list is then filtered from today through its popup and
 * date dialog, and must show no row and a zero sum.
 */
package com.lannoren.android.module.work.trade.trademanage.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.ScreensTestBase;
import com.lannoren.android.module.work.ShownSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J20: a push naming the legacy sales list opens it; it lists the store's retail orders from the stand-in; one opens with its member. */
@RunWith(RobolectricTestRunner.class)
public class StockJobTest extends ScreensTestBase {

    @Test
    public void pushOpensSalesList() throws Exception {
        com.lannoren.android.core.App.isAppAlive = true; // as after the splash screen ran
        signedInAs("13800138000");
        Bundle extras = new Bundle();
        // serverUrl holds StockActivity's class name; the started intent is later checked against
        // that same name.
        extras.putString(JPushInterface.EXTRA_EXTRA,
                "{\"isNative\":1,\"serverUrl\":\"" + StockActivity.class.getName() + "\"}");
        extras.putInt("data", 6); // trade-record mode: sales of every status
        drainStarted();
        // setup runs create, start and resume with the push extras, and the push target is started
        // from there.
        Robolectric.buildActivity(MainActivity2.class, new Intent().putExtras(extras)).setup();
        Intent target = nextStarted("push target");
        assertEquals(StockActivity.class.getName(), target.getComponent().getClassName());
        // The target intent still carries the data mode, so StockActivity opens in the mode the
        // push named.
        final StockActivity stock = Robolectric.buildActivity(StockActivity.class, target).setup().get();
        // The list fills asynchronously, so waitFor polls until both order numbers are shown.
        waitFor("seeded retail orders listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(stock, "JY202612010001") != null && viewWithText(stock, "JY202612050002") != null;
            }
        });
        assertNotNull("sum shown", viewWithText(stock, "¥366.00"));
        // Opening an entry yields StockInfoActivity, which loads the member asynchronously, hence
        // the second wait.
        final com.lannoren.android.module.work.trade.StockInfoActivity info = openEntry(stock, "JY202612010001");
        waitFor("the order's member", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(info, "王大叔") != null && viewWithText(info, "13700137001") != null;
            }
        });
        // a push naming the purchase list (data 1): the store's purchases with their sum
        extras.putInt("data", 1);
        drainStarted();
        Robolectric.buildActivity(MainActivity2.class, new Intent().putExtras(extras)).setup();
        // Same path as the sales push; only the data value in the reused extras bundle differs.
        final StockActivity purchases = Robolectric.buildActivity(StockActivity.class, nextStarted("push target")).setup().get();
        waitFor("purchases listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(purchases, "JH202612120001") != null && viewWithText(purchases, "中原农资批发部") != null;
            }
        });
        // Unlike the sales sum, the purchases' sum is shown without decimals.
        assertNotNull("purchases' sum shown", viewWithText(purchases, "¥4030"));
        // 筛选 from today (the date dialog opens on today): no purchase is that recent
        tap(purchases, "筛选");
        // The filter is a popup window, not a dialog, so it is read from the application's shadow.
        View filter = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ShownSteps.touch(filter, "开始日期");
        // Accepting the date dialog unchanged keeps today as the start date.
        ShownSteps.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ShownSteps.touch(filter, "确定");
        waitFor("none since today", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold together: the older purchase is gone and the sum has dropped to
                // zero.
                return viewWithText(purchases, "JH202612120001") == null && viewWithText(purchases, "¥0") != null;
            }
        });
    }
}
