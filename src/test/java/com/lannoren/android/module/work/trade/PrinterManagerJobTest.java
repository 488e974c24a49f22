package com.lannoren.android.module.work.trade;

import com.gprinter.service.GpPrintService;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;

/** J17: the delivery orders' receipts are printed on the Bluetooth printer (the printer stand-in records the commands). */
@RunWith(RobolectricTestRunner.class)
public class PrinterManagerJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void receiptsArePrinted() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "送货订单");
        ActivityController<CommonOrderListActivity> list = openNext(trade.get(), CommonOrderListActivity.class);
        tapText(list.get(), "打印");
        ActivityController<PrinterManagerActivity> print = openNext(list.get(), PrinterManagerActivity.class);
        tapText(print.get(), "连接打印机");
        WorkTestEnv.connectPrinter(print.get(), GpPrintService.ESC);
        WorkTestEnv.awaitText(print.get(), "已连接");
        WorkTestEnv.awaitText(print.get(), "JY202612050002");
        tapText(print.get(), "JY202612050002");
        tapText(print.get(), "打印");
        WorkTestEnv.await("printed", () -> !GpPrintService.received().isEmpty());
        assertEquals(GpPrintService.ESC, GpPrintService.received().get(0).type);
    }
}
