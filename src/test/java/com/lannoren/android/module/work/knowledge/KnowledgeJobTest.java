package com.lannoren.android.module.work.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.mine.ServiceCenterActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkBSteps;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J67: the knowledge base from the Mine tab: 服务中心 → 产品体验 → 管理知识: the knowledge list, favourite one, read it,
 * forward it to a contact (who gets it as a system notice on his chat account); then publish one under a category
 * picked in the category list.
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
        WorkTestEnv.tapText(env.main.get(), "我的");
        WorkTestEnv.tapText(env.main.get(), "服务中心");
        ServiceCenterActivity service = WorkTestEnv.openNext(env.main.get(), ServiceCenterActivity.class).get();
        // these two entries are the Mine tab's and the chat module's layouts, which show no word yet
        service.findViewById(R.id.service_product).performClick();
        ProductExperienceActivity product = WorkTestEnv.openNext(service, ProductExperienceActivity.class).get();
        product.findViewById(R.id.management_knowledge).performClick();
        KnowledgeFormActivity knowledge = WorkTestEnv.openNext(product, KnowledgeFormActivity.class).get();
        WorkBSteps.awaitText(knowledge, "小麦条锈病识别");
        ShownSteps.touchInRow(knowledge, "小麦条锈病识别", "收藏");
        WorkTestEnv.await("favourited", () -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ListView list = (ListView) knowledge.findViewById(R.id.lv_view);
        WorkTestEnv.await("list read again", () -> list.getAdapter().getCount() > 0); // a favourite reloads the list

        WorkTestEnv.tapText(knowledge, "小麦条锈病识别");
        KnowledgeDetail detail = WorkTestEnv.openNext(knowledge, KnowledgeDetail.class).get();
        WorkBSteps.awaitText(detail, "病虫害");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "叶片出现鲜黄色条状孢子堆。"));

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
        ShownSteps.touch(types, "病虫害");
        ShownSteps.returnResult(release, types);
        WorkTestEnv.awaitText(release, "病虫害");
        ShownSteps.type(release, "请输入标题", "玉米螟防治");
        ShownSteps.type(release, "请输入内容", "心叶末期撒施颗粒剂。");
        WorkTestEnv.tapText(release, "发布");
        WorkTestEnv.await("published", () -> release.isFinishing());
        String stored = ShownSteps.rows("knowledge").toString();
        assertTrue(stored, stored.contains("玉米螟防治") && stored.contains("typeId=1"));
    }
}
