/*
 * Covers browsing the store's goods. One test saves an extra insecticide straight into the data
 * before 商品管理 opens, so the first load includes it. It then opens a goods' details, filters with
 * 筛选 and searches by part of a name. The other test loads the list, drops the server and expects
 * the filter's failure toast.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;
import com.lannoren.android.widget.HnTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J27: the store's goods are listed; one is opened and its details come from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageJobTest {
    /**
     * Assigned at the start of each test and stopped after it by tearDown.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void goodsAreBrowsedAndOpened() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // an insecticide added in the app (AddGoodsActivity saves the sub-category's id)
        com.lannoren.android.dto.CbdGoods added = new com.lannoren.android.dto.CbdGoods();
        // Category 111 is the sub-category id the comment above describes, and store 101 puts the
        // item on this store's list.
        added.setGoodsName("高效氯氰菊酯");
        added.setGoodsBrand("田园");
        added.setGoodsCategory("111");
        added.setStoreId(101L);
        com.lannoren.android.module.work.analysis.AnalysisSteps.saveGoods(added);
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        // Waiting for this row confirms the first page has loaded before it is tapped.
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        tapText(goods.get(), "吡虫啉可湿性粉剂");
        ActivityController<GoodsDetailsActivity> detail = openNext(goods.get(), GoodsDetailsActivity.class);
        WorkTestEnv.awaitText(detail.get(), "绿丰");
        // 筛选: the picker opens on the first type and its sub-categories (农药 / 杀虫剂); confirmed, only those goods stay
        WorkTestEnv.awaitText(goods.get(), "高效氯氰菊酯");
        tapText(goods.get(), "筛选");
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.lannoren.android.module.work.ShownSteps.touch(picker.getWindow().getDecorView(), "确定");
        // Runs pending main-thread work so the filter's request is under way before the wait.
        WorkTestEnv.idle();
        WorkTestEnv.await("goods of 杀虫剂", () -> WorkTestEnv.findText(goods.get().getWindow().getDecorView(), "吡虫啉可湿性粉剂") == null);
        WorkTestEnv.awaitText(goods.get(), "高效氯氰菊酯");
        // 搜索: part of a name finds the goods
        tapText(goods.get(), "搜索");
        com.nc.any800.activity.SearchActivity search = openNext(goods.get(), com.nc.any800.activity.SearchActivity.class).get();
        ((android.widget.EditText) search.findViewById(com.lannoren.android.R.id.edt_search)).setText("吡虫");
        WorkTestEnv.awaitText(search, "吡虫啉可湿性粉剂");
    }

    @Test
    public void filterThatFailsSaysSo() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        // The list loads first from the working server, so only the filter request meets the
        // unreachable one.
        com.lannoren.android.module.devtool.DevConfigActivity.switchServer(goods.get(), "127.0.0.1:1"); // the network drops
        tapText(goods.get(), "筛选");
        com.lannoren.android.module.work.ShownSteps.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The failure is observed only as the toast text 接口请求出错.
        WorkTestEnv.await("failure shown", () -> "接口请求出错".equals(WorkTestEnv.toast()));
    }
}
