package com.lannoren.android.module.work.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.mine.ServiceCenterActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.activity.ProductExperienceActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J67: the knowledge base from the Mine tab: 服务中心 → 产品体验 → 管理知识: the knowledge list, favourite one, read it,
 * find it in my favourites and by search, forward it to a contact (who gets it as a system notice on his chat account);
 * then add a category, publish one under a category picked in the category list and read it back from my releases.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void browsesFavouritesAndPublishesKnowledge() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<KnowledgeFormActivity> form = openKnowledge();
        KnowledgeFormActivity knowledge = form.get();
        ShownSteps.touchInRow(knowledge, "小麦条锈病识别", "收藏");
        WorkTestEnv.await("favourited", () -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ListView list = (ListView) knowledge.findViewById(R.id.lv_view);
        WorkTestEnv.await("list read again", () -> list.getAdapter().getCount() > 0); // a favourite reloads the list

        WorkTestEnv.tapText(knowledge, "小麦条锈病识别");
        KnowledgeDetail detail = WorkTestEnv.openNext(knowledge, KnowledgeDetail.class).get();
        WorkSteps.awaitText(detail, "病虫害");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "叶片出现鲜黄色条状孢子堆。"));
        // 收藏: my favourites list the entry favourited; 搜索: part of a title finds it
        WorkTestEnv.tapText(knowledge, "收藏");
        WorkSteps.awaitText(knowledge, "小麦条锈病识别");
        WorkTestEnv.tapText(knowledge, "搜索");
        KnowledgeSearch search = WorkTestEnv.openNext(knowledge, KnowledgeSearch.class).get();
        ((android.widget.EditText) search.findViewById(com.lannoren.android.R.id.edt_search)).setText("条锈");
        WorkSteps.awaitText(search, "小麦条锈病识别");

        // forwarded to a contact of the shop, signed in to chat on his own phone: the back office sends him the
        // system notice his app shows (SmackImpl: echat:ec:push, {title, content})
        String mobile = ChatTestEnv.newMobile("139");
        XMPPConnection phone = new ChatTestEnv().peer(mobile);
        PacketCollector notices = phone.createPacketCollector(new PacketExtensionFilter("echat:ec:push"));
        ShownSteps.touchInRow(knowledge, "小麦条锈病识别", "转发");
        SortModel contact = new SortModel();
        contact.setName("王农户");
        contact.setPhoneNum(mobile);
        contact.setUserId("1");
        Bundle picked = new Bundle();
        picked.putSerializable("data", new ArrayList<>(Collections.singletonList(contact)));
        WorkTestEnv.returnResult(knowledge, new Intent().putExtras(picked));
        Message[] notice = new Message[1];
        WorkTestEnv.await("notice delivered", () -> (notice[0] = (Message) notices.pollResult()) != null);
        JSONObject body = new JSONObject(notice[0].getBody());
        assertEquals("小麦条锈病识别", body.getString("title"));
        assertEquals("叶片出现鲜黄色条状孢子堆。", body.getString("content"));
        phone.disconnect();

        WorkTestEnv.tapText(knowledge, "新增");
        KnowledgeReleaseActivity release = WorkTestEnv.openNext(knowledge, KnowledgeReleaseActivity.class).get();
        WorkTestEnv.tapText(release, "知识分类");
        ClassificationActivity types = WorkTestEnv.openNext(release, ClassificationActivity.class).get();
        WorkTestEnv.awaitText(types, "病虫害");
        // a category added is listed under its name
        WorkTestEnv.tapText(types, "添加分类");
        android.view.View addType = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShownSteps.type(addType, "请输入分类名称", "草害防治");
        ShownSteps.touch(addType, "确定");
        WorkSteps.awaitText(types, "草害防治");
        ShownSteps.touch(types, "病虫害");
        ShownSteps.returnResult(release, types);
        WorkTestEnv.awaitText(release, "病虫害");
        ShownSteps.type(release, "请输入标题", "玉米螟防治");
        ShownSteps.type(release, "请输入内容", "心叶末期撒施颗粒剂。");
        WorkTestEnv.tapText(release, "发布");
        WorkTestEnv.await("published", () -> release.isFinishing());
        String stored = ShownSteps.rows("knowledge").toString();
        assertTrue(stored, stored.contains("玉米螟防治") && stored.contains("typeId=1"));
        // back on the list: 我的发布 shows it, and it reads back with its text
        form.pause().resume();
        WorkTestEnv.tapText(knowledge, "我的发布");
        WorkSteps.awaitText(knowledge, "玉米螟防治");
        WorkTestEnv.tapText(knowledge, "玉米螟防治");
        KnowledgeDetail released = WorkTestEnv.openNext(knowledge, KnowledgeDetail.class).get();
        WorkSteps.awaitText(released, "心叶末期撒施颗粒剂。");
    }

    /** Back on the list without a network: the rows it cleared to read again go from the screen too (a long press on one would find no row). */
    @Test
    public void rowsClearedForReadingAgainLeaveTheScreen() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<KnowledgeFormActivity> form = openKnowledge();
        DevConfigActivity.switchServer(form.get(), "127.0.0.1:1"); // the network drops
        form.pause().resume();
        WorkTestEnv.await("lists not read", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(WorkTestEnv.findText(form.get().getWindow().getDecorView(), "小麦条锈病识别"));
    }

    /** A release long-pressed in my releases is the one deleted, though the list is drawn again before the user confirms. */
    @Test
    public void deletesTheReleaseLongPressed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        for (String title : new String[]{"棉铃虫防治", "稻瘟病防治"}) {
            WorkTestEnv.call("server_knowl_releaseKnowl", "{\"typeId\":\"1\",\"title\":\"" + title + "\",\"mainbody\":\"正文\",\"userid\":\""
                    + com.lannoren.android.core.profile.UserProfileService.getUserId() + "\"}");
        }
        ActivityController<KnowledgeFormActivity> form = openKnowledge();
        WorkTestEnv.tapText(form.get(), "我的发布");
        WorkSteps.awaitText(form.get(), "稻瘟病防治");
        ListView list = (ListView) form.get().findViewById(R.id.lv_view);
        int shown = list.getAdapter().getCount(), stored = ShownSteps.rows("knowledge").size();
        WorkTestEnv.findText(form.get().getWindow().getDecorView(), "棉铃虫防治").performLongClick();
        android.view.View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        form.pause().resume(); // back on the screen: the lists are read and drawn again
        WorkTestEnv.await("list drawn again", () -> list.getAdapter().getCount() == shown && !list.isLayoutRequested());
        ShownSteps.touch(confirm, "提交");
        WorkTestEnv.await("a release deleted", () -> ShownSteps.rows("knowledge").size() == stored - 1);
        String left = ShownSteps.rows("knowledge").toString();
        assertTrue(left, !left.contains("棉铃虫防治") && left.contains("稻瘟病防治"));
    }

    /** Back on the list twice before its lists arrive (left and reopened at once): the two readings show each entry once. */
    @Test
    public void listsReadTwiceAtOnceShowEachEntryOnce() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<KnowledgeFormActivity> form = openKnowledge();
        ListView list = (ListView) form.get().findViewById(R.id.lv_view);
        int shown = list.getAdapter().getCount();
        form.pause().resume().pause().resume();
        WorkTestEnv.await("both readings answered", com.lannoren.android.TestApp::answered);
        assertEquals("each entry once", shown, list.getAdapter().getCount());
    }

    /** From the Mine tab: 服务中心 → 产品体验 → 管理知识, the knowledge list with its rows shown. */
    private ActivityController<KnowledgeFormActivity> openKnowledge() throws Exception {
        WorkTestEnv.tapText(env.main.get(), "我的");
        WorkTestEnv.tapText(env.main.get(), "服务中心");
        ServiceCenterActivity service = WorkTestEnv.openNext(env.main.get(), ServiceCenterActivity.class).get();
        WorkTestEnv.tapText(service, "产品体验");
        ProductExperienceActivity product = WorkTestEnv.openNext(service, ProductExperienceActivity.class).get();
        WorkTestEnv.tapText(product, "管理知识");
        ActivityController<KnowledgeFormActivity> form = WorkTestEnv.openNext(product, KnowledgeFormActivity.class);
        WorkSteps.awaitText(form.get(), "小麦条锈病识别");
        return form;
    }
}
