package com.lannoren.android.module.work.prescription;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertTrue;

/** J32: a crop's prescription packages are listed; a new package (spec, goods, points) is saved. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void prescriptionIsCreatedForACrop() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<ModulePrescriptionActivity> crops = env.openFromWork("处方套餐", ModulePrescriptionActivity.class);
        WorkTestEnv.awaitText(crops.get(), "小麦");
        tapText(crops.get(), "小麦");
        ActivityController<PrescriptionListActivity> list = openNext(crops.get(), PrescriptionListActivity.class);
        WorkTestEnv.awaitText(list.get(), "小麦蚜虫防治方案");
        tapText(list.get(), "新建");
        CreatePrescriptionActivity create = openNext(list.get(), CreatePrescriptionActivity.class).get();
        ShownSteps.type(create, "请输入名称", "小麦赤霉病套餐");
        ShownSteps.touch(create, "请选择套餐规格");
        WorkTestEnv.await("specs", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // a spec of the user's own: 自定义, then the offered 40斤水 confirmed
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.awaitText(create, "40斤水");
        tapText(create, "选择商品");
        ChooseGoodsActivity goods = openNext(create, ChooseGoodsActivity.class).get();
        WorkTestEnv.awaitText(goods, "吡虫啉可湿性粉剂");
        ShownSteps.touchInRow(goods, "吡虫啉可湿性粉剂", "添加");
        ShownSteps.touchInRow(goods, "吡虫啉可湿性粉剂", "+");
        tapText(goods, "确定");
        WorkTestEnv.returnResult(create, goods);
        WorkTestEnv.awaitText(create, "共2件商品,合计  ¥18");
        // points: the store's first rule ("N元1积分"), sent as the number N before 元
        ShownSteps.touch(create, "请选择积分");
        android.widget.ListView rules = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String rule = ((android.widget.TextView) rules.getChildAt(0)).getText().toString();
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rule);
        String points = rule.substring(0, rule.indexOf("元"));
        tapText(create, "保存");
        WorkTestEnv.await("saved", () -> "操作成功".equals(WorkTestEnv.toast()));
        openNext(create, PrescriptionListActivity.class);
        String stored = call("server_queryStorePrescriptions", "{\"storeId\":\"101\"}");
        assertTrue(stored, stored.contains("小麦赤霉病套餐") && stored.contains("40斤水") && stored.contains("吡虫啉可湿性粉剂")
                && stored.contains("\"integration\":" + points));
    }
}
