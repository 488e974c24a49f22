/*
 * Checks the receipts sent to the Bluetooth printer from the delivery-order print screen. Two
 * orders are created by direct server calls before any screen opens, so they are already in the
 * list when it loads. The printer is then connected with the ESC command type, and three prints
 * are made, each after selecting one order. The print service's record of received jobs is shared
 * across prints, so it is cleared before each later print and its first job is read as that
 * print's output.
 */
package com.lannoren.android.module.work.trade;

import com.lannoren.android.module.work.ShownSteps;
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
import static org.junit.Assert.assertTrue;

/** J17: the delivery orders' receipts are printed on the Bluetooth printer (the printer stand-in records the commands); an order delivered with 货到付款 prints so; an order's packages print with their goods. */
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
        // an order of 3 bags whose delivery bill is paid on delivery
        String id = WorkTestEnv.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"status\":\"2\",\"method\":\"现金全款\","
                + "\"deliver\":true,\"retailAmount\":27,\"finalAmount\":27},\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":3,\"retailPrice\":9,\"retailAmount\":27}]}")
                .replaceAll("(?s).*?\"retailId\":(\\d+).*", "$1");
        // id holds the retailId digits that the regex cut from the billing answer. The delivery
        // bill and its single detail line are sent as JSON strings inside the JSON, hence the
        // escaped quotes. The detail refers to the order's line as id followed by -1.
        WorkTestEnv.call("server_createDeliveryBillAndDetail", "{\"deliverBill\":\"{\\\"retailId\\\":\\\"" + id + "\\\",\\\"deliverPay\\\":\\\"1\\\",\\\"storeId\\\":101}\","
                + "\"deliverBillDetails\":\"[{\\\"retailDetailId\\\":\\\"" + id + "-1\\\",\\\"deliverNum\\\":3}]\",\"prescriptionDeliverDetails\":\"[]\"}");
        // The order's number is read from the stored order, since the print list shows each order
        // by its number.
        String no = ShownSteps.retailNo(WorkTestEnv.call("server_queryStoreRetailById", "{\"id\":" + id + "}"));
        // a customer's order of a bag and 2 packages of 小麦蚜虫防治方案 (one bag each), to deliver
        String packages = ShownSteps.retailNo(WorkTestEnv.call("server_salesBilling", "{\"farmerId\":401,\"retail\":{\"storeId\":101,\"farmCustomer\":401,\"status\":\"2\",\"method\":\"现金全款\",\"deliver\":true,"
                + "\"retailAmount\":27,\"finalAmount\":27,\"discontAmount\":0},\"retailDetail\":[{\"goodsId\":\"301\",\"retailNum\":1,\"retailPrice\":9,\"retailAmount\":9}],\"retailPrescription\":[{\"prescriptionId\":\"951\",\"number\":2}]}"));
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
        // The first recorded job must carry the ESC type the printer was connected with.
        assertEquals(GpPrintService.ESC, GpPrintService.received().get(0).type);

        // the order paid on delivery: its receipt says so
        tapText(print.get(), "JY202612050002");
        tapText(print.get(), no);
        // Cleared before printing, so get(0) below is this print's job and not an earlier one.
        GpPrintService.received().clear();
        tapText(print.get(), "打印");
        WorkTestEnv.await("printed", () -> !GpPrintService.received().isEmpty());
        // The job's bytes are decoded as GBK so the Chinese receipt text can be matched.
        String receipt = new String(GpPrintService.received().get(0).data, java.nio.charset.Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("结算方式：货到付款"));

        // the order with packages: each package's goods print with the bags of the 2 packages
        tapText(print.get(), no);
        tapText(print.get(), packages);
        GpPrintService.received().clear();
        tapText(print.get(), "打印");
        WorkTestEnv.await("printed", () -> !GpPrintService.received().isEmpty());
        String packed = new String(GpPrintService.received().get(0).data, java.nio.charset.Charset.forName("GBK"));
        // One bag plus 2 packages of one bag each makes the 3 items in the total. The package line
        // shows count 2, and the goods inside it show 2 bags.
        assertTrue(packed, packed.contains("小麦蚜虫防治方案    1亩    2") && packed.contains("   吡虫啉可湿性粉剂    100g/袋    2") && packed.contains("商品共：3件"));
    }
}
