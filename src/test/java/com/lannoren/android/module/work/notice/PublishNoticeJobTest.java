package com.lannoren.android.module.work.notice;

import android.view.View;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.AnalysisSteps;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: a notice with a title, a text, a goods item and a crop's package is published to a member picked in the member chooser, by SMS; its details show its publisher, goods and package. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    /** 发布 on the list: a notice with this title and text, to the member 王大叔 picked in the member chooser. */
    private static PublishNoticeActivity compose(NoticeListActivity notices, String title, String text) throws Exception {
        tapText(notices, "发布");
        PublishNoticeActivity publish = openNext(notices, PublishNoticeActivity.class).get();
        ShownSteps.type(publish, "请输入标题", title);
        ShownSteps.type(publish, "请输入内容", text);
        // 王大叔 buys now; 赵家合作社's Alipay order waits for payment, no sale
        AnalysisSteps.sell("401", "现金全款", 0, "301", 1, 28);
        AnalysisSteps.sell("403", "支付宝", 0, "301", 2, 28);
        tapText(publish, "选择会员");
        ChooseMemberActivity members = openNext(publish, ChooseMemberActivity.class).get();
        WorkTestEnv.awaitText(members, "王大叔");
        // 筛选: 大蒜's growers (赵家合作社), then 最近购买会员: 王大叔 above 刘婶 (JY202612050002), no 赵家合作社
        pick(members, "大蒜");
        WorkTestEnv.await("garlic growers", () -> WorkTestEnv.findText(members.getWindow().getDecorView(), "王大叔") == null);
        pick(members, "最近购买会员");
        WorkTestEnv.awaitText(members, "王大叔");
        WorkTestEnv.await("buyers", () -> WorkTestEnv.findText(members.getWindow().getDecorView(), "赵家合作社") == null);
        int[] latest = new int[2], earlier = new int[2];
        WorkTestEnv.findText(members.getWindow().getDecorView(), "王大叔").getLocationOnScreen(latest);
        WorkTestEnv.findText(members.getWindow().getDecorView(), "刘婶").getLocationOnScreen(earlier);
        assertTrue("latest purchase first", latest[1] < earlier[1]);
        ShownSteps.touchInRow(members, "王大叔", "选择");
        tapText(members, "确定(1)");
        WorkTestEnv.returnResult(publish, members);
        return publish;
    }

    /** Picks an entry of the filter (FilterPopupWindow) under "筛选". */
    private static void pick(ChooseMemberActivity members, String entry) throws Exception {
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(members, "筛选");
        WorkTestEnv.await("filter", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    /** 添加商品: under each tab (a goods category or a crop, the crops' packages first) picks its entry, then 确定. */
    private static void attach(PublishNoticeActivity publish, String... tabsAndEntries) throws Exception {
        tapText(publish, "添加商品");
        AddNoticeGoodsActivity goods = openNext(publish, AddNoticeGoodsActivity.class).get();
        // the first category loads by itself: its list is drawn before another tab is tapped, so it can't land after that tab's
        View list = goods.findViewById(R.id.category_detail);
        WorkTestEnv.await("first category's list", () -> ((android.view.ViewGroup) list).getChildCount() > 0);
        for (int i = 0; i < tabsAndEntries.length; i += 2) {
            WorkTestEnv.awaitText(goods, tabsAndEntries[i]);
            tapText(goods, tabsAndEntries[i]);
            WorkTestEnv.awaitText(goods, tabsAndEntries[i + 1]);
            ShownSteps.touch(goods, tabsAndEntries[i + 1]);
        }
        tapText(goods, "确定");
        ShownSteps.returnResult(publish, goods);
    }

    @Test
    public void noticeIsPublished() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        int balance = ((Number) ShownSteps.record("store", "101").get("smsNumber")).intValue();
        ActivityController<NoticeListActivity> notices = env.openFromWork("公告管理", NoticeListActivity.class);
        PublishNoticeActivity publish = compose(notices.get(), "小麦春季追肥", "复合肥到货, 会员九折.");
        WorkTestEnv.awaitText(publish, "已选择1位会员");
        attach(publish, "农药", "吡虫啉可湿性粉剂", "小麦", "小麦蚜虫防治方案");
        WorkTestEnv.awaitText(publish, "绿丰吡虫啉可湿性粉剂");
        tapText(publish, "发布");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("published", () -> publish.isFinishing());
        String listed = call("server_notices_listNotice", "{}");
        assertTrue(listed, listed.contains("小麦春季追肥"));
        // the notice record carries the attached goods
        String stored = ShownSteps.rows("notice").toString();
        assertTrue(stored, stored.contains("goodIds=301"));
        // sent to the member by SMS: one from the store's SMS balance
        assertEquals(balance - 1, ((Number) ShownSteps.record("store", "101").get("smsNumber")).intValue());
        // the list shown again: the notice's details show its publisher and its goods
        WorkTestEnv.returnResult(notices.get(), publish);
        WorkTestEnv.awaitText(notices.get(), "小麦春季追肥");
        ShownSteps.touchInRow(notices.get(), "小麦春季追肥", "查看详情");
        NoticeDetailActivity detail = openNext(notices.get(), NoticeDetailActivity.class).get();
        WorkTestEnv.awaitText(detail, "张店长");
        WorkTestEnv.awaitText(detail, "绿丰吡虫啉可湿性粉剂");
        WorkTestEnv.awaitText(detail, "小麦蚜虫防治方案");
    }

    /** J33 with the SMS balance short: 去充值 keeps the notice and its package pending; reopened from the list after a recharge, it is sent once, charged, with its package. */
    @Test
    public void refusedNoticeIsKeptPending() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ShownSteps.record("store", "101").put("smsNumber", 0);
        ActivityController<NoticeListActivity> notices = env.openFromWork("公告管理", NoticeListActivity.class);
        PublishNoticeActivity publish = compose(notices.get(), "玉米除草提醒", "苗后除草剂到货.");
        attach(publish, "小麦", "小麦蚜虫防治方案");
        tapText(publish, "发布");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("refused", () -> ShownSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值") != null);
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        WorkTestEnv.await("kept", () -> ShownSteps.rows("notice").toString().contains("玉米除草提醒"));
        // the publish screen ended (the list reloads, showing it pending) and opened the SMS recharge
        org.robolectric.Shadows.shadowOf(notices.get()).receiveResult(publish.getIntent(), org.robolectric.Shadows.shadowOf(publish).getResultCode(), null);
        WorkTestEnv.awaitText(notices.get(), "待发送");
        RechargeActivity sms = openNext(publish, RechargeActivity.class).get();
        WorkTestEnv.awaitText(sms, "100条");
        tapText(sms, "100条");
        WorkTestEnv.await("the wallet's balance", () -> sms.findViewById(R.id.wallet_balance).getVisibility() != View.VISIBLE);
        tapText(sms, "钱包支付");
        tapText(sms, "支付");
        WorkTestEnv.await("paid", () -> "支付成功".equals(WorkTestEnv.toast()));
        // tapped in the list, it reopens in the publish screen with its fields, and is sent, charged, listed once
        ShownSteps.touchInRow(notices.get(), "玉米除草提醒", "查看详情");
        PublishNoticeActivity again = openNext(notices.get(), PublishNoticeActivity.class).get();
        WorkTestEnv.awaitText(again, "苗后除草剂到货.");
        WorkTestEnv.awaitText(again, "已选择1位会员");
        WorkTestEnv.awaitText(again, "小麦蚜虫防治方案");
        tapText(again, "发布");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("published", () -> again.isFinishing());
        assertEquals(99, ((Number) ShownSteps.record("store", "101").get("smsNumber")).intValue());
        WorkTestEnv.returnResult(notices.get(), again);
        WorkTestEnv.await("listed as sent", () -> WorkTestEnv.findText(notices.get().getWindow().getDecorView(), "待发送") == null);
        WorkTestEnv.awaitText(notices.get(), "玉米除草提醒");
        assertEquals(2, call("server_notices_listNotice", "{}").split("玉米除草提醒").length);
        // sent with the package it kept: its details list it
        ShownSteps.touchInRow(notices.get(), "玉米除草提醒", "查看详情");
        WorkTestEnv.awaitText(openNext(notices.get(), NoticeDetailActivity.class).get(), "小麦蚜虫防治方案");
    }
}
