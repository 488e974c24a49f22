package com.lannoren.android.module.work.overal;

import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/** J10: the Work tab's "更多" opens all work apps. */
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
    public void moreOpensAllWorkApps() throws Exception {
        ActivityController<OveralWorkModuleActivity> all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        assertNotNull(WorkTestEnv.findText(all.get().getWindow().getDecorView(), "销售管理"));
    }
}
