package com.lannoren.android.module.work.overal;

import com.lannoren.ndb.android.R;

import com.lannoren.android.module.home.work.WorkMenu;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J10: the Work tab's "更多" opens all work apps; the farmer-service grid is customised there (edit, toggle an app, save). */
@RunWith(RobolectricTestRunner.class)
public class OveralWorkModuleJobTest {
    private WorkTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void moreOpensAllWorkAppsAndCustomisesTheGrid() throws Exception {
        ActivityController<OveralWorkModuleActivity> all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        assertNotNull(WorkTestEnv.findText(all.get().getWindow().getDecorView(), "销售管理"));
        WorkMenu app = WorkModuleManager.getInstance().getFarmerServiceList().get(0);
        boolean shown = WorkModuleManager.getInstance().getIndexFarmerServiceList().contains(app);
        WorkTestEnv.tapText(all.get(), "编辑");
        // in edit mode the app's cell is its add (green) or remove (red) mark: a finger on its name toggles it
        ShownSteps.touch(all.get().findViewById(R.id.rv_framer_service), app.getTitle());
        WorkTestEnv.tapText(all.get(), "保存");
        assertEquals(!shown, WorkModuleManager.getInstance().getIndexFarmerServiceList().contains(app));
        // back on the Work tab, its farmer-service grid shows the saved choice
        all.get().onBackPressed();
        WorkTestEnv.returnResult(env.main.get(), all.get());
        assertEquals(!shown, WorkTestEnv.findText(env.main.get().findViewById(R.id.rv_framer_service), app.getTitle()) != null);
        // toggled again but left without 保存: the Work tab keeps the saved choice
        all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        WorkTestEnv.tapText(all.get(), "编辑");
        ShownSteps.touch(all.get().findViewById(R.id.rv_framer_service), app.getTitle());
        all.get().onBackPressed();
        WorkTestEnv.returnResult(env.main.get(), all.get());
        assertEquals("unsaved toggle shown", !shown, WorkTestEnv.findText(env.main.get().findViewById(R.id.rv_framer_service), app.getTitle()) != null);
    }
}
