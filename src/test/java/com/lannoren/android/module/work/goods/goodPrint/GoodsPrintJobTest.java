package com.lannoren.android.module.work.goods.goodPrint;

import com.gprinter.service.GpPrintService;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodPrint.view.GoodsPrintActivity;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;

/** J29: a goods' price label is printed on the Bluetooth label printer (the printer stand-in records the TSC commands). */
@RunWith(RobolectricTestRunner.class)
public class GoodsPrintJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void labelIsPrinted() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        ShownSteps.touchIcon(goods.get(), R.id.mRightIcon); // the title bar's 添加
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打印标签");
        ActivityController<GoodsPrintActivity> print = openNext(goods.get(), GoodsPrintActivity.class);
        tapText(print.get(), "连接打印机");
        WorkTestEnv.connectPrinter(print.get(), GpPrintService.TSC);
        WorkTestEnv.awaitText(print.get(), "已连接");
        WorkTestEnv.awaitText(print.get(), "绿丰吡虫啉可湿性粉剂");
        tapText(print.get(), "绿丰吡虫啉可湿性粉剂");
        tapText(print.get(), "打印");
        WorkTestEnv.await("printed", () -> !GpPrintService.received().isEmpty());
        assertEquals(GpPrintService.TSC, GpPrintService.received().get(0).type);
    }
}
