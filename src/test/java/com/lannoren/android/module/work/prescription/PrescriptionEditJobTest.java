/*
 * Seeds a prescription package of two goods into the server's "prescription" rows, then walks 处方套餐
 * → 小麦 → the package → its details → 编辑. On the edit screen it renames the package, takes one
 * goods out and adds one to the other, saves, and reads the record back by its id to check the
 * name and count.
 */
package com.lannoren.android.module.work.prescription;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J32: a package is opened from the crop's list, edited from its details (编辑) and saved over the same record. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionEditJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void prescriptionIsEditedFromItsDetails() throws Exception {
        // a package of the crop with its goods, as the server keeps one
        java.util.Map<String, Object> goods = new java.util.HashMap<>();
        goods.put("goodsId", "301");
        goods.put("goodsName", "吡虫啉可湿性粉剂");
        goods.put("goodsBrand", "绿丰");
        goods.put("goodsNumber", 2);
        goods.put("goodsOutputSale", 9.0);
        goods.put("goodsSpec", "25g/袋");
        java.util.Map<String, Object> other = new java.util.HashMap<>();
        other.put("goodsId", "302");
        other.put("goodsName", "多菌灵悬浮剂");
        other.put("goodsNumber", 1);
        other.put("goodsOutputSale", 5.0);
        other.put("goodsSpec", "100ml/瓶");
        java.util.Map<String, Object> pkg = new java.util.HashMap<>();
        // The same package id appears twice, as a number and as the string prescriptionId; the
        // query at the end looks the record up by the string 952, which is how saving over the
        // same record is checked.
        pkg.put("id", 952);
        pkg.put("prescriptionId", "952");
        pkg.put("storeId", 101);
        pkg.put("storeCorpId", 901);
        pkg.put("prescriptionName", "小麦锈病套餐");
        pkg.put("prescriptionSpecName", "每亩一袋");
        pkg.put("salePrice", 23.0);
        pkg.put("detail", java.util.Arrays.asList(goods, other));
        // Added before the Work tab is opened, so the crop's package list can show it on its first
        // load.
        ShownSteps.rows("prescription").add(pkg);
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<ModulePrescriptionActivity> crops = env.openFromWork("处方套餐", ModulePrescriptionActivity.class);
        WorkTestEnv.awaitText(crops.get(), "小麦");
        tapText(crops.get(), "小麦");
        PrescriptionListActivity list = openNext(crops.get(), PrescriptionListActivity.class).get();
        WorkTestEnv.awaitText(list, "小麦锈病套餐");
        tapText(list, "小麦锈病套餐");
        PrescriptionDetailActivity detail = openNext(list, PrescriptionDetailActivity.class).get();
        WorkTestEnv.awaitText(detail, "吡虫啉可湿性粉剂");
        tapText(detail, "编辑");
        CreatePrescriptionActivity edit = openNext(detail, CreatePrescriptionActivity.class).get();
        WorkTestEnv.awaitText(edit, "吡虫啉可湿性粉剂");
        // The name field is found by the text it holds now, the old package name, and that text is
        // replaced.
        ShownSteps.type(edit, "小麦锈病套餐", "小麦锈病加强套餐");
        // the other goods taken out: the sale price follows the new total, 2 x 9
        ShownSteps.touchInRow(edit, "多菌灵悬浮剂", "-");
        assertNotNull("sale price 18", ShownSteps.find(edit.getWindow().getDecorView(), "18"));
        // The remaining goods goes from 2 to 3, the count the stored record is expected to carry
        // as clientCount.
        ShownSteps.touchInRow(edit, "吡虫啉可湿性粉剂", "+");
        tapText(edit, "保存");
        WorkTestEnv.await("saved", () -> "操作成功".equals(WorkTestEnv.toast()));
        // Read back by prescriptionId rather than from the screen, so the assertion checks what
        // was saved and not what is shown.
        String stored = call("server_queryStorePrescription", "{\"prescriptionId\":\"952\"}");
        assertTrue(stored, stored.contains("小麦锈病加强套餐") && stored.contains("\"clientCount\":3"));
    }
}
