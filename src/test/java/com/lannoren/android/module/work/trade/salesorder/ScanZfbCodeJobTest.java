package com.lannoren.android.module.work.trade.salesorder;

import com.lannoren.android.module.work.WorkTestEnv;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.robolectric.Shadows.shadowOf;

/** J14: the order is paid by the customer's Alipay code, scanned; the payment answers unpaid and the screen offers to pay again. */
@RunWith(RobolectricTestRunner.class)
public class ScanZfbCodeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void scannedAlipayCodeIsCharged() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrderForMember(env);
        tapText(order.get(), "现金");
        tapText(order.get(), "支付宝");
        tapText(order.get(), "提交");
        WorkTestEnv.await("scanner opened", () -> shadowOf(order.get()).peekNextStartedActivity() != null);
        ActivityController<ScanZfbCodeActivity> scan = openNext(order.get(), ScanZfbCodeActivity.class);
        // the customer's code, handed in as the camera's scanner hands it over
        scanCallback(scan.get().mPreviewView).onScanResult("286912345678901234");
        ActivityController<ScanPaymentActivity> pay = openNext(scan.get(), ScanPaymentActivity.class);
        // unpaid: the failure page, with its "pay again" button
        WorkTestEnv.awaitText(pay.get(), "重新支付");
    }

    private static ScanCallback scanCallback(CameraPreview preview) throws Exception {
        Field f = CameraPreview.class.getDeclaredField("mPreviewCallback");
        f.setAccessible(true);
        Object analysis = f.get(preview);
        Field cb = analysis.getClass().getDeclaredField("mCallback");
        cb.setAccessible(true);
        return (ScanCallback) cb.get(analysis);
    }
}
