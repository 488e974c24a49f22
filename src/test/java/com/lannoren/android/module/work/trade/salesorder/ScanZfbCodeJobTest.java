/*
 * Drives two sales paid by a scanned Alipay code and leaves both unpaid. Each order is opened with
 * a member and goods, switched from 现金 to 支付宝 and submitted; the scanner page then gets a code
 * through scanCallback, which calls the preview's own result callback, so no camera frame is
 * needed. The second order also goes through the delivery bill and address chooser. It snapshots
 * stock and points before it is submitted, checks them after the order shows in 待支付订单, then
 * revokes the order and polls the server for status 4.
 */
package com.lannoren.android.module.work.trade.salesorder;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.library.member.view.SelectMemberAddressActivity;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14: the order is paid by the customer's Alipay code, scanned; the payment answers unpaid and the screen offers to pay again or to revoke it. */
@RunWith(RobolectricTestRunner.class)
public class ScanZfbCodeJobTest {
    /**
     * Created at the start of the test and stopped by tearDown after it.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void scannedAlipayCodeIsCharged() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // Comes back with the member and one bag already picked, so only the payment method is
        // left to choose.
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrderForMember(env);
        // The two taps switch the method from 现金 to 支付宝, the same pair of taps SalesOrderRulesTest
        // uses to reach 赊账.
        tapText(order.get(), "现金");
        tapText(order.get(), "支付宝");
        tapText(order.get(), "提交");
        // The scanner is started asynchronously after submit; openNext must wait until its intent
        // has been recorded.
        WorkTestEnv.await("scanner opened", () -> shadowOf(order.get()).peekNextStartedActivity() != null);
        ActivityController<ScanZfbCodeActivity> scan = openNext(order.get(), ScanZfbCodeActivity.class);
        // the customer's code, handed in as the camera's scanner hands it over
        scanCallback(scan.get().mPreviewView).onScanResult("286912345678901234");
        ActivityController<ScanPaymentActivity> pay = openNext(scan.get(), ScanPaymentActivity.class);
        // unpaid: the failure page, with its "pay again" button
        WorkTestEnv.awaitText(pay.get(), "重新支付");

        // with 送货: the order and its delivery bill, left unpaid, stay awaiting payment, with stock and points unmoved
        Object stock = ShownSteps.record("goods", "301").get("stockNum"), points = ShownSteps.record("member", "401").get("integration");
        // Runs on the same env, so the first order is still stored and stock and points are
        // compared against the snapshot just taken.
        ActivityController<SalesOrderActivity> second = SalesOrderJobTestSupport.openOrderForMember(env);
        tapText(second.get(), "现金");
        tapText(second.get(), "支付宝");
        // With 送货 the submit goes through the delivery bill, and the scanner is started from the
        // bill rather than from the order.
        tapText(second.get(), "送货");
        tapText(second.get(), "提交");
        WorkTestEnv.await("delivery bill opened", () -> shadowOf(second.get()).peekNextStartedActivity() != null);
        ActivityController<DeliveryOrderActivity> bill = openNext(second.get(), DeliveryOrderActivity.class);
        tapText(bill.get(), "吡虫啉可湿性粉剂");
        tapText(bill.get(), "送货地址");
        ActivityController<SelectMemberAddressActivity> addresses = openNext(bill.get(), SelectMemberAddressActivity.class);
        WorkTestEnv.awaitText(addresses.get(), "河南省郑州市中牟县城关镇王庄村");
        // Picks the member's existing address; returnResult hands the chooser's result back to the
        // bill.
        tapText(addresses.get(), "河南省郑州市中牟县城关镇王庄村");
        WorkTestEnv.returnResult(bill.get(), addresses.get());
        tapText(bill.get(), "提交");
        WorkTestEnv.await("scanner opened", () -> shadowOf(bill.get()).peekNextStartedActivity() != null);
        ActivityController<ScanZfbCodeActivity> rescan = openNext(bill.get(), ScanZfbCodeActivity.class);
        scanCallback(rescan.get().mPreviewView).onScanResult("286912345678901234");
        ScanPaymentActivity unpaid = openNext(rescan.get(), ScanPaymentActivity.class).get();
        WorkTestEnv.awaitText(unpaid, "重新支付");
        // The last row of the retail table is taken as the order just stored by the delivery bill.
        String no = String.valueOf(ShownSteps.rows("retail").get(ShownSteps.rows("retail").size() - 1).get("retailNo"));
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "待支付订单");
        WorkTestEnv.awaitText(openNext(trade.get(), CommonOrderListActivity.class).get(), no);
        // Both compare the boxed values as read from the records, so an unpaid order must leave
        // them exactly as they were.
        assertEquals(stock, ShownSteps.record("goods", "301").get("stockNum"));
        assertEquals(points, ShownSteps.record("member", "401").get("integration"));
        // 暂不支付 revokes it (status 4)
        tapText(unpaid, "暂不支付");
        // Revocation finishes asynchronously, so the status-4 query is polled until it lists this
        // number.
        WorkTestEnv.await("revoked", () -> call("server_queryStoreRetailMap", "{\"status\":4}").contains(no));
    }

    /**
     * Reads CameraPreview's private mPreviewCallback, then that object's private mCallback.
     * Calling onScanResult on the result delivers a code the way a decoded frame would.
     */
    private static ScanCallback scanCallback(CameraPreview preview) throws Exception {
        Field f = CameraPreview.class.getDeclaredField("mPreviewCallback");
        f.setAccessible(true);
        Object analysis = f.get(preview);
        // getDeclaredField on the runtime class finds only fields declared by that class itself,
        // not inherited ones.
        Field cb = analysis.getClass().getDeclaredField("mCallback");
        cb.setAccessible(true);
        return (ScanCallback) cb.get(analysis);
    }
}
