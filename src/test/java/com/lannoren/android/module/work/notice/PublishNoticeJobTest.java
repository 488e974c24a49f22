package com.lannoren.android.module.work.notice;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33: a notice with a title, a text and a goods item is published to a member picked in the member chooser, by SMS; its details show its publisher and goods. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void noticeIsPublished() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<NoticeListActivity> notices = env.openFromWork("公告管理", NoticeListActivity.class);
        tapText(notices.get(), "发布");
        PublishNoticeActivity publish = openNext(notices.get(), PublishNoticeActivity.class).get();
        ShownSteps.type(publish, "请输入标题", "小麦春季追肥");
        ShownSteps.type(publish, "请输入内容", "复合肥到货, 会员九折.");
        tapText(publish, "选择会员");
        ChooseMemberActivity members = openNext(publish, ChooseMemberActivity.class).get();
        WorkTestEnv.awaitText(members, "王大叔");
        ShownSteps.touchInRow(members, "王大叔", "选择");
        tapText(members, "确定(1)");
        WorkTestEnv.returnResult(publish, members);
        WorkTestEnv.awaitText(publish, "已选择1位会员");
        tapText(publish, "添加商品");
        AddNoticeGoodsActivity goods = openNext(publish, AddNoticeGoodsActivity.class).get();
        WorkTestEnv.awaitText(goods, "农药"); // the crops' packages come first: the goods of a category
        tapText(goods, "农药");
        WorkTestEnv.awaitText(goods, "吡虫啉可湿性粉剂");
        ShownSteps.touch(goods, "吡虫啉可湿性粉剂");
        tapText(goods, "确定");
        ShownSteps.returnResult(publish, goods);
        WorkTestEnv.awaitText(publish, "绿丰吡虫啉可湿性粉剂");
        tapText(publish, "发布");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("published", () -> publish.isFinishing());
        String listed = call("server_notices_listNotice", "{}");
        assertTrue(listed, listed.contains("小麦春季追肥"));
        // the notice record carries the attached goods
        String stored = ShownSteps.rows("notice").toString();
        assertTrue(stored, stored.contains("goodIds=301"));
        // sent to the member by SMS: one from the store's SMS balance of 120
        for (java.util.Map<String, Object> store : ShownSteps.rows("store")) {
            if ("101".equals(String.valueOf(store.get("id")))) {
                assertEquals(119, ((Number) store.get("smsNumber")).intValue());
            }
        }
        // the list shown again: the notice's details show its publisher and its goods
        WorkTestEnv.returnResult(notices.get(), publish);
        WorkTestEnv.awaitText(notices.get(), "小麦春季追肥");
        ShownSteps.touchInRow(notices.get(), "小麦春季追肥", "查看详情");
        NoticeDetailActivity detail = openNext(notices.get(), NoticeDetailActivity.class).get();
        WorkTestEnv.awaitText(detail, "张店长");
        WorkTestEnv.awaitText(detail, "绿丰吡虫啉可湿性粉剂");
    }
}
