package com.lannoren.android.module.work.prescription;

import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J32: the store's crops are listed; a crop opens its prescription packages. */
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
        ActivityController<ModulePrescriptionActivity> crops = env.openFromWork("处方套餐", ModulePrescriptionActivity.class);
        WorkTestEnv.awaitText(crops.get(), "小麦");
        tapText(crops.get(), "小麦");
        ActivityController<PrescriptionListActivity> list = openNext(crops.get(), PrescriptionListActivity.class);
        WorkTestEnv.awaitText(list.get(), "小麦蚜虫防治方案");
    }
}
