package com.lannoren.android.module.work.prescription;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J32: the store's crops are listed; a crop opens its prescription packages; new crops and packages are listed by name. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void cropPrescriptionsAreListed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // a crop added to the store, and a package created for it, as the add-crop and package screens send them
        final Object[] done = new Object[1];
        RestApi.get().addStoreCorp("101", "番茄", null, callback(done));
        WorkTestEnv.await("crop added", () -> done[0] != null);
        long cropId = ((Number) done[0]).longValue(); // the new crop's id, as the save answers it
        java.util.Map<String, Object> p = new java.util.HashMap<>(); // as CreatePrescriptionActivity.collectParams builds it
        p.put("storeId", "101");
        p.put("saleType", "common");
        p.put("prescriptionSpecName", "5亩");
        p.put("name", "番茄晚疫病套餐");
        p.put("description", "发病初期使用");
        p.put("storeCorpId", String.valueOf(cropId));
        p.put("integration", 0);
        p.put("salePrice", "45");
        p.put("goodsList", "[{\"goodsId\":\"301\",\"goodsName\":\"吡虫啉可湿性粉剂\",\"goodsBrand\":\"绿丰\",\"goodsNumber\":5,\"goodsOutputSale\":9.0}]");
        done[0] = null;
        RestApi.get().createOrUpdatePrescription(p, callback(done));
        WorkTestEnv.await("package saved", () -> done[0] != null);

        ActivityController<ModulePrescriptionActivity> crops = env.openFromWork("处方套餐", ModulePrescriptionActivity.class);
        WorkTestEnv.awaitText(crops.get(), "小麦");
        WorkTestEnv.awaitText(crops.get(), "番茄");
        tapText(crops.get(), "小麦");
        ActivityController<PrescriptionListActivity> list = openNext(crops.get(), PrescriptionListActivity.class);
        WorkTestEnv.awaitText(list.get(), "小麦蚜虫防治方案");
        WorkTestEnv.awaitText(list.get(), "1亩/套");
        WorkTestEnv.awaitText(list.get(), "吡虫啉可湿性粉剂");
        org.junit.Assert.assertNull(WorkTestEnv.findText(list.get().getWindow().getDecorView(), "番茄晚疫病套餐"));
        tapText(crops.get(), "番茄");
        ActivityController<PrescriptionListActivity> tomato = openNext(crops.get(), PrescriptionListActivity.class);
        WorkTestEnv.awaitText(tomato.get(), "番茄晚疫病套餐");
        WorkTestEnv.awaitText(tomato.get(), "5亩/套");
        WorkTestEnv.awaitText(tomato.get(), "吡虫啉可湿性粉剂");
    }

    private static RequestCallback<Object> callback(final Object[] done) {
        return new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object result) {
                done[0] = result == null ? "" : result;
            }

            @Override
            public void onResponseError(int code, String message) {
                throw new AssertionError(message);
            }
        };
    }
}
