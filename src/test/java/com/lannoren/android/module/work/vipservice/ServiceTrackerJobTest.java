/*
 * Drives one Robolectric test through the VIP service screens. It seeds two sales through
 * AnalysisSteps and opens a member from the VIP list into the tracker. It checks that the unpaid
 * goods appear neither there nor in the full purchase list, adds a service record, relays it twice
 * and checks the relay count. It then adds a calendar reminder and reads it back through
 * VipServiceRestApi. Each screen is reached by tapping text in the one before and collecting the
 * started activity with openNext, so the steps must run in this order. Results from child screens
 * are handed back by hand, either to the tracker or to the calendar.
 */
package com.lannoren.android.module.work.vipservice;

import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.vipservice.activity.AddServiceRecordActivity;
import com.lannoren.android.module.work.vipservice.activity.AddServiceRemindActivity;
import com.lannoren.android.module.work.vipservice.activity.ServiceCallendarActivity;
import com.lannoren.android.module.work.vipservice.activity.ServiceTransmitActivity;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;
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

/** J36: a VIP member's service tracking (what the member bought, goods of packages included, and all of it in 购买记录), with a service record added to it and a reminder on the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTrackerJobTest {
    /**
     * Assigned inside the test rather than in a setup method; tearDown stops whatever the test
     * started.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void serviceRecordIsAdded() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        com.lannoren.android.module.work.analysis.AnalysisSteps.sellPackages("401", "951", 2, 9); // 2 小麦蚜虫防治方案, a bag of 吡虫啉可湿性粉剂 in each
        com.lannoren.android.module.work.analysis.AnalysisSteps.sell("401", "支付宝", 0, "303", 1, 60); // 郑单958玉米种 by Alipay, left unpaid: no purchase
        ActivityController<VipServiceActivity> vips = env.openFromWork("VIP服务", VipServiceActivity.class);
        // Waits for the list to load the member before tapping, since tapText needs the row to be
        // shown.
        WorkTestEnv.awaitText(vips.get(), "王大叔");
        tapText(vips.get(), "王大叔");
        // openNext collects the activity the tap started; this tracker controller is reused by
        // every later step, including the calendar.
        ActivityController<ServiceTrackerActivity> tracker = openNext(vips.get(), ServiceTrackerActivity.class);
        WorkTestEnv.awaitText(tracker.get(), "王大叔");
        WorkTestEnv.awaitText(tracker.get(), "复合肥15-15-15"); // what 王大叔 bought (order JY202612010001)
        WorkTestEnv.awaitText(tracker.get(), "吡虫啉可湿性粉剂"); // and the goods of the packages sold to him
        // findText returns null when no view under the decor view shows the text, so null means
        // the unpaid sale left no entry.
        org.junit.Assert.assertNull("the unpaid order in 购货记录", WorkTestEnv.findText(tracker.get().getWindow().getDecorView(), "郑单958玉米种"));
        tapText(tracker.get(), "查看更多"); // all he bought, in 购买记录
        // Only the activity is kept; later steps keep acting on tracker.get(), although the list
        // was opened on top of it.
        android.app.Activity all = openNext(tracker.get(), com.lannoren.android.module.work.vipservice.activity.PurchaseGoodsRecordListActivity.class).get();
        WorkTestEnv.awaitText(all, "吡虫啉可湿性粉剂");
        org.junit.Assert.assertNull("the unpaid order in 购买记录", WorkTestEnv.findText(all.getWindow().getDecorView(), "郑单958玉米种"));
        tapText(tracker.get(), "添加服务记录");
        ActivityController<AddServiceRecordActivity> record = openNext(tracker.get(), AddServiceRecordActivity.class);
        // HintFinder.type locates the input by its hint text and types the value into it.
        HintFinder.type(record.get().getWindow().getDecorView(), "请输入标题", "小麦追肥");
        HintFinder.type(record.get().getWindow().getDecorView(), "请输入服务内容", "返青期每亩追施尿素10公斤");
        tapText(record.get(), "保存");
        // Saving finishes the screen, and waiting for isFinishing means the save has completed
        // before the result is handed back.
        WorkTestEnv.await("record saved", () -> record.get().isFinishing());
        // The intent the tracker started for a result and the record screen's result code are
        // passed to receiveResult with null data, so the tracker's result handling runs and it can
        // show the new record.
        shadowOf(tracker.get()).receiveResult(shadowOf(tracker.get()).getNextStartedActivityForResult().intent,
                shadowOf(record.get()).getResultCode(), null);
        WorkTestEnv.awaitText(tracker.get(), "小麦追肥");
        org.junit.Assert.assertNotNull(WorkTestEnv.findText(tracker.get().getWindow().getDecorView(), "返青期每亩追施尿素10公斤"));

        // the record relayed to nobody (确定(0)), then to 刘婶 and 王大叔: it counts the two members relayed to
        for (String[] members : new String[][]{{}, {"刘婶", "王大叔"}}) {
            // The first pass selects no rows, so the confirm button reads 确定(0); the second pass
            // selects two, giving 确定(2). The number in the label is always members.length.
            tapText(tracker.get(), "转发");
            ActivityController<ServiceTransmitActivity> relay = openNext(tracker.get(), ServiceTransmitActivity.class);
            WorkTestEnv.awaitText(relay.get(), "刘婶");
            for (String member : members) ShownSteps.touchInRow(relay.get(), member, "选择");
            ShownSteps.touch(relay.get(), "确定(" + members.length + ")");
            WorkTestEnv.await("relayed", () -> relay.get().isFinishing());
            // The current 转发 view is kept so that the wait below can tell a redrawn list, which
            // holds a new view object, from the old one.
            android.view.View before = ShownSteps.find(tracker.get().getWindow().getDecorView(), "转发");
            // The relay screen was started by the tracker, so its result goes back to the tracker.
            WorkTestEnv.returnResult(tracker.get(), relay.get());
            // the tracker reloads (its records drawn anew) before the next relay, so this answer can't land after the next one's
            WorkTestEnv.await("the tracker reloaded", () -> ShownSteps.find(tracker.get().getWindow().getDecorView(), "转发") != before);
        }
        // Looks for the text 2 among the siblings of the 转发 view, in the same record row. The
        // first pass relayed to none and the second to two, so the count shown is 2.
        WorkTestEnv.await("relayed to two", () -> ShownSteps.find((android.view.View) ShownSteps.find(
                tracker.get().getWindow().getDecorView(), "转发").getParent(), "2") != null);

        // a reminder added on the calendar (today) shows for the day, and the day is marked
        ShownSteps.touchIcon(tracker.get(), com.lannoren.ndb.android.R.id.mRightIcon); // the title bar's calendar icon
        ActivityController<ServiceCallendarActivity> calendar = openNext(tracker.get(), ServiceCallendarActivity.class);
        tapText(calendar.get(), "添加提醒");
        ActivityController<AddServiceRemindActivity> remind = openNext(calendar.get(), AddServiceRemindActivity.class);
        HintFinder.type(remind.get().getWindow().getDecorView(), "请输入标题", "喷药提醒");
        HintFinder.type(remind.get().getWindow().getDecorView(), "请输入服务内容", "明早喷施吡虫啉");
        tapText(remind.get(), "保存");
        WorkTestEnv.await("reminder saved", () -> remind.get().isFinishing());
        // The reminder screen was started from the calendar, so its result goes back to the
        // calendar, not the tracker.
        WorkTestEnv.returnResult(calendar.get(), remind.get());
        WorkTestEnv.awaitText(calendar.get(), "喷药提醒");
        // Filled by the callback below; the wait further down polls until it is no longer empty.
        final java.util.List<CalendarInfo> marked = new java.util.ArrayList<>();
        // Asks for the marked days of "401", the same id the sales above were seeded for.
        VipServiceRestApi.get().getRemindList("401", new RequestCallback<CalendarInfo[]>() {
            @Override
            public void onSuccess(Object tag, CalendarInfo[] days) {
                marked.addAll(java.util.Arrays.asList(days));
            }

            @Override
            public void onResponseError(int code, String message) {
                // An error response fails the test from inside the callback, instead of leaving
                // the list empty until the wait gives up.
                throw new AssertionError(message);
            }
        });
        // Only the first returned day is checked below, so the new reminder must be the first
        // entry.
        WorkTestEnv.await("marked days", () -> !marked.isEmpty());
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and no zero padding is added. For example,
        // on the 5th of March the expected text is the year, then -3-5, then the title. It must
        // match the first CalendarInfo's year, month, day and des joined the same way.
        org.junit.Assert.assertEquals(today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1) + "-"
                + today.get(java.util.Calendar.DAY_OF_MONTH) + " 喷药提醒", marked.get(0).year + "-" + marked.get(0).month + "-" + marked.get(0).day + " " + marked.get(0).des);
    }
}
