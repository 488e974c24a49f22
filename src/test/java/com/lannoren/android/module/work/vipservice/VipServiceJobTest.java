package com.lannoren.android.module.work.vipservice;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.vipservice.activity.ServiceTrackerActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;

import android.widget.TextView;

import com.lannoren.android.module.work.vipservice.activity.AddServiceRecordActivity;
import com.lannoren.android.module.work.vipservice.activity.AddServiceRemindActivity;
import com.lannoren.android.module.work.vipservice.activity.ServiceCallendarActivity;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J35: the VIP members are listed; J36: a member's service tracking opens from the list, records and reminders are added. */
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
        // what 王大叔 bought (order XS202612010001) is listed
        WorkTestEnv.awaitText(tracker.get(), "复合肥15-15-15");
        // J36: a service record typed and saved shows on the tracker
        tracker.get().findViewById(R.id.label_add_service).performClick();
        AddServiceRecordActivity add = openNext(tracker.get(), AddServiceRecordActivity.class).get();
        ((TextView) add.findViewById(R.id.title_service)).setText("追肥指导");
        ((TextView) add.findViewById(R.id.content_service)).setText("每亩追施尿素10公斤");
        tapText(add, "保存");
        WorkTestEnv.await("record saved", add::isFinishing);
        WorkTestEnv.returnResult(tracker.get(), add);
        WorkTestEnv.awaitText(tracker.get(), "追肥指导");
        assertNotNull(WorkTestEnv.findText(tracker.get().getWindow().getDecorView(), "每亩追施尿素10公斤"));
        // a reminder added on the calendar (today) shows for the day, and the day is marked
        tracker.get().findViewById(R.id.mRightIcon).performClick(); // the calendar icon
        ServiceCallendarActivity calendar = openNext(tracker.get(), ServiceCallendarActivity.class).get();
        tapText(calendar, "添加提醒");
        AddServiceRemindActivity remind = openNext(calendar, AddServiceRemindActivity.class).get();
        ((TextView) remind.findViewById(R.id.title_service)).setText("喷药提醒");
        ((TextView) remind.findViewById(R.id.content_service)).setText("明早喷施吡虫啉");
        tapText(remind, "保存");
        WorkTestEnv.await("reminder saved", remind::isFinishing);
        WorkTestEnv.returnResult(calendar, remind);
        WorkTestEnv.awaitText(calendar, "喷药提醒");
        final java.util.List<CalendarInfo> marked = new java.util.ArrayList<>();
        VipServiceRestApi.get().getRemindList("401", new RequestCallback<CalendarInfo[]>() {
            @Override
            public void onSuccess(Object tag, CalendarInfo[] days) {
                marked.addAll(java.util.Arrays.asList(days));
            }

            @Override
            public void onResponseError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        WorkTestEnv.await("marked days", () -> !marked.isEmpty());
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(today.get(java.util.Calendar.YEAR) * 10000 + (today.get(java.util.Calendar.MONTH) + 1) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH),
                marked.get(0).year * 10000 + marked.get(0).month * 100 + marked.get(0).day);
        assertEquals("喷药提醒", marked.get(0).des);
    }
}
