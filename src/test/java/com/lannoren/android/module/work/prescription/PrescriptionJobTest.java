package com.lannoren.android.module.work.prescription;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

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

/** J32: a crop added is listed by name; a crop's prescription packages are listed; a new package (spec, goods, points) is saved and listed. */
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
        // a crop added to the store as the species picker's result sends it (ModulePrescriptionActivity.onNewSpeciePicked)
        final boolean[] added = new boolean[1];
        RestApi.get().addStoreCorp("101", "番茄", null, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object id) {
                added[0] = true;
            }

            @Override
            public void onResponseError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        WorkTestEnv.await("crop added", () -> added[0]);
        ActivityController<ModulePrescriptionActivity> crops = env.openFromWork("处方套餐", ModulePrescriptionActivity.class);
        WorkTestEnv.awaitText(crops.get(), "小麦");
        WorkTestEnv.awaitText(crops.get(), "番茄");
        tapText(crops.get(), "小麦");
        ActivityController<PrescriptionListActivity> list = openNext(crops.get(), PrescriptionListActivity.class);
        WorkTestEnv.awaitText(list.get(), "小麦蚜虫防治方案");
        WorkTestEnv.awaitText(list.get(), "1亩/套");
        WorkTestEnv.awaitText(list.get(), "吡虫啉可湿性粉剂");
        tapText(list.get(), "新建");
        ActivityController<CreatePrescriptionActivity> created = openNext(list.get(), CreatePrescriptionActivity.class);
        CreatePrescriptionActivity create = created.get();
        ShownSteps.type(create, "请输入名称", "小麦赤霉病套餐");
        ShownSteps.touch(create, "请选择套餐规格");
        WorkTestEnv.await("specs", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShownSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义") != null); // the picker, not the loading dialog
        // a spec of the user's own: 自定义, then the offered 40斤水 confirmed
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义");
        // the screen turned while the spec's input is open: shown again with its title and offered text; cancelled, then picked again
        create = created.recreate().get();
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入套餐规格");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "40斤水");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        ShownSteps.touch(create, "请选择套餐规格");
        WorkTestEnv.await("specs again", () -> ShownSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义") != null);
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
        // points: a rate of the dictionary's ("N元1积分"), sent as the number N before 元
        ShownSteps.touch(create, "请选择积分");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5元1积分");
        tapText(create, "保存");
        WorkTestEnv.await("saved", () -> "操作成功".equals(WorkTestEnv.toast()));
        // the crop's packages, shown again: the new one by its name, size and goods
        ActivityController<PrescriptionListActivity> after = openNext(create, PrescriptionListActivity.class);
        WorkTestEnv.awaitText(after.get(), "小麦赤霉病套餐");
        WorkTestEnv.awaitText(after.get(), "40斤水/套");
        String stored = call("server_queryStorePrescriptions", "{\"storeId\":\"101\"}");
        assertTrue(stored, stored.contains("小麦赤霉病套餐") && stored.contains("40斤水") && stored.contains("吡虫啉可湿性粉剂")
                && stored.contains("\"integration\":5"));
    }
}
