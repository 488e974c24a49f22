package com.lannoren.android.module.work.vipservice;

import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.vipservice.activity.AddServiceRecordActivity;
import com.lannoren.android.module.work.vipservice.activity.ServiceTrackerActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.robolectric.Shadows.shadowOf;

/** J36: a VIP member's service tracking, with a service record added to it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTrackerJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void serviceRecordIsAdded() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<VipServiceActivity> vips = env.openFromWork("VIP服务", VipServiceActivity.class);
        WorkTestEnv.awaitText(vips.get(), "王大叔");
        tapText(vips.get(), "王大叔");
        ActivityController<ServiceTrackerActivity> tracker = openNext(vips.get(), ServiceTrackerActivity.class);
        WorkTestEnv.awaitText(tracker.get(), "王大叔");
        tapText(tracker.get(), "添加服务记录");
        ActivityController<AddServiceRecordActivity> record = openNext(tracker.get(), AddServiceRecordActivity.class);
        HintFinder.type(record.get().getWindow().getDecorView(), "请输入标题", "小麦追肥");
        HintFinder.type(record.get().getWindow().getDecorView(), "请输入服务内容", "返青期每亩追施尿素10公斤");
        tapText(record.get(), "保存");
        WorkTestEnv.await("record saved", () -> record.get().isFinishing());
        shadowOf(tracker.get()).receiveResult(shadowOf(tracker.get()).getNextStartedActivityForResult().intent,
                shadowOf(record.get()).getResultCode(), null);
        WorkTestEnv.awaitText(tracker.get(), "小麦追肥");
    }
}
