package com.lannoren.android.module.work.vipservice;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.vipservice.activity.ServiceTrackerActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J35: the VIP members are listed; J36: a member's service tracking opens from the list. */
@RunWith(RobolectricTestRunner.class)
public class VipServiceJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void vipMembersAreListedAndTracked() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<VipServiceActivity> vips = env.openFromWork("VIP服务", VipServiceActivity.class);
        WorkTestEnv.awaitText(vips.get(), "王大叔");
        tapText(vips.get(), "王大叔");
        ActivityController<ServiceTrackerActivity> tracker = openNext(vips.get(), ServiceTrackerActivity.class);
        WorkTestEnv.awaitText(tracker.get(), "王大叔");
    }
}
