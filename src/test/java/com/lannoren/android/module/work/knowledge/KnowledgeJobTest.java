package com.lannoren.android.module.work.knowledge;

import com.lannoren.android.module.mine.ServiceCenterActivity;
import com.lannoren.android.module.work.WorkBSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.ProductExperienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;

/** J67: the knowledge base from the Mine tab: 服务中心 → 产品体验 → 管理知识: the list, favourite one, my favourites, search, types, my releases. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void browsesAndFavouritesKnowledge() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        WorkTestEnv.tapText(env.main.get(), "我的");
        WorkTestEnv.tapText(env.main.get(), "服务中心");
        ServiceCenterActivity service = WorkTestEnv.openNext(env.main.get(), ServiceCenterActivity.class).get();
        service.findViewById(R.id.service_product).performClick();
        ProductExperienceActivity product = WorkTestEnv.openNext(service, ProductExperienceActivity.class).get();
        product.findViewById(R.id.management_knowledge).performClick();
        org.robolectric.android.controller.ActivityController<KnowledgeFormActivity> form = WorkTestEnv.openNext(product, KnowledgeFormActivity.class);
        KnowledgeFormActivity knowledge = form.get();
        WorkBSteps.awaitText(knowledge, "小麦条锈病识别");
        knowledge.findViewById(R.id.collect).performClick();
        WorkTestEnv.await("favourited", () -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        WorkTestEnv.tapText(knowledge, "小麦条锈病识别");
        KnowledgeDetail detail = WorkTestEnv.openNext(knowledge, KnowledgeDetail.class).get();
        WorkBSteps.awaitText(detail, "病虫害");
        assertNotNull(WorkTestEnv.findText(detail.getWindow().getDecorView(), "叶片出现鲜黄色条状孢子堆。"));

        // 收藏: my favourites list the entry favourited
        WorkTestEnv.tapText(knowledge, "收藏");
        WorkBSteps.awaitText(knowledge, "小麦条锈病识别");
        // 搜索: part of a title finds it
        WorkTestEnv.tapText(knowledge, "搜索");
        KnowledgeSearch search = WorkTestEnv.openNext(knowledge, KnowledgeSearch.class).get();
        ((android.widget.EditText) search.findViewById(com.lannoren.android.R.id.edt_search)).setText("条锈");
        WorkBSteps.awaitText(search, "小麦条锈病识别");
        // 新增 > 分类: a type added is listed under its name
        WorkTestEnv.tapText(knowledge, "新增");
        KnowledgeReleaseActivity release = WorkTestEnv.openNext(knowledge, KnowledgeReleaseActivity.class).get();
        release.findViewById(R.id.knowledge_classification).performClick();
        ClassificationActivity types = WorkTestEnv.openNext(release, ClassificationActivity.class).get();
        WorkBSteps.awaitText(types, "病虫害");
        WorkTestEnv.tapText(types, "添加");
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) add.findViewById(R.id.confirm_text)).setText("草害防治");
        add.findViewById(R.id.tv_confirm).performClick();
        WorkBSteps.awaitText(types, "草害防治");
        // an entry published as the release screen sends it (mainbody) is listed and read back
        java.util.Map<String, Object> entry = new java.util.HashMap<>();
        entry.put("typeId", "1");
        entry.put("title", "玉米螟防治要点");
        entry.put("label", "玉米");
        entry.put("cover", "");
        entry.put("summary", "");
        entry.put("mainbody", "心叶期撒施颗粒剂。");
        entry.put("userid", com.lannoren.android.core.profile.UserProfileService.getUserId());
        WorkTestEnv.call("server_knowl_releaseKnowl", new com.google.gson.Gson().toJson(entry));
        form.pause().resume(); // back on the list, which reloads
        WorkTestEnv.tapText(knowledge, "我的发布");
        WorkBSteps.awaitText(knowledge, "玉米螟防治要点");
        WorkTestEnv.tapText(knowledge, "玉米螟防治要点");
        KnowledgeDetail released = WorkTestEnv.openNext(knowledge, KnowledgeDetail.class).get();
        WorkBSteps.awaitText(released, "心叶期撒施颗粒剂。");
    }
}
