/*
 * Prints a price label end to end. A goods item 尿素 is added through AddGoodsJobTest.addPesticide
 * and saved, the list is filtered with 筛选, and 打印标签 opens the print screen. After connecting in
 * TSC mode and printing the chosen row, the test reads the job GpPrintService recorded and decodes
 * it as GBK. It then checks that the BARCODE command ends with the qrcodeNumber stored for the
 * saved goods.
 */
package com.lannoren.android.module.work.goods.goodPrint;

import com.gprinter.service.GpPrintService;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.AddGoodsActivity;
import com.lannoren.android.module.work.goods.AddGoodsJobTest;
import com.lannoren.android.module.work.goods.goodPrint.view.GoodsPrintActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.util.Map;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29: a goods' price label is printed on the Bluetooth label printer (the printer stand-in records the TSC commands). */
@RunWith(RobolectricTestRunner.class)
public class GoodsPrintJobTest {
    /**
     * Assigned at the start of the test and stopped after it by tearDown.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void labelIsPrinted() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        // The listed goods must have loaded before adding, so the later filter has a row whose
        // removal can be awaited.
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        // a new goods item, saved through the add form: the server gives it its code
        ActivityController<AddGoodsActivity> add = AddGoodsJobTest.addPesticide(goods.get(), "尿素", "心连心", "50", "110");
        tapText(add.get(), "保存");
        WorkTestEnv.await("saved", () -> add.get().isFinishing());
        WorkTestEnv.returnResult(goods.get(), add.get());
        WorkTestEnv.awaitText(goods.get(), "尿素");
        // 筛选 (农药 / 杀虫剂): only the goods listed get labels
        tapText(goods.get(), "筛选");
        // The picker is confirmed unchanged. The wait below passes once 吡虫啉可湿性粉剂 has left the
        // list.
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("goods of 杀虫剂", () -> WorkTestEnv.findText(goods.get().getWindow().getDecorView(), "吡虫啉可湿性粉剂") == null);
        ShownSteps.touchIcon(goods.get(), R.id.mRightIcon);
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打印标签");
        ActivityController<GoodsPrintActivity> print = openNext(goods.get(), GoodsPrintActivity.class);
        tapText(print.get(), "连接打印机");
        // Connects in TSC mode. The screen must show 已连接 before any row is printed.
        WorkTestEnv.connectPrinter(print.get(), GpPrintService.TSC);
        WorkTestEnv.awaitText(print.get(), "已连接");
        WorkTestEnv.awaitText(print.get(), "心连心尿素");
        // Print rows read as brand plus name, and the filtered-out item must not be among them.
        assertNull(WorkTestEnv.findText(print.get().getWindow().getDecorView(), "绿丰吡虫啉可湿性粉剂"));
        tapText(print.get(), "心连心尿素");
        tapText(print.get(), "打印");
        WorkTestEnv.await("printed", () -> !GpPrintService.received().isEmpty());
        // Only the first recorded job is checked, and its type must be TSC.
        assertEquals(GpPrintService.TSC, GpPrintService.received().get(0).type);
        // its label's barcode carries the code the saved item has
        Object code = null;
        // Scans the stored goods for the name 尿素. If several rows matched, the last one's code
        // would be kept.
        for (Map<String, Object> g : ShownSteps.rows("goods")) if ("尿素".equals(g.get("goodsName"))) code = g.get("qrcodeNumber");
        assertNotNull("the saved item's code", code);
        // The job's bytes are decoded as GBK so the commands read back as text.
        String tspl = new String(GpPrintService.received().get(0).data, Charset.forName("GBK"));
        // Cuts the first BARCODE command up to its CRLF. If no BARCODE was sent, indexOf returns
        // -1 and substring throws, failing the test.
        String barcode = tspl.substring(tspl.indexOf("BARCODE"), tspl.indexOf("\r\n", tspl.indexOf("BARCODE")));
        // The code must be the command's last parameter, quoted and preceded by a comma, as in
        // ,"code".
        assertTrue(barcode, barcode.endsWith(",\"" + code + "\""));
    }
}
