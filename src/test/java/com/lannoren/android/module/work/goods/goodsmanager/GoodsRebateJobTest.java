package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;

/** J30: the rebate rates are listed from the stand-in; a rate opens its goods categories to set. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRebateJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void rebateRatesAreListed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        goods.get().onNavigationRightClicked(); // the title bar's menu button
        ShadowDialog.getLatestDialog().findViewById(R.id.goods_rebate).performClick();
        ActivityController<GoodsRebateActivity> rebate = openNext(goods.get(), GoodsRebateActivity.class);
        WorkTestEnv.awaitText(rebate.get(), "5%返利商品类型");
        // the 5% rate is given to a goods item of the category 农药: its goods are listed with their rates, one is ticked
        WorkTestEnv.tapInRow(rebate.get().getWindow().getDecorView(), "5%返利商品类型", R.id.select_category);
        ActivityController<GoodsRebateCategoryActivity> config = openNext(rebate.get(), GoodsRebateCategoryActivity.class);
        WorkTestEnv.awaitText(config.get(), "农药");
        WorkTestEnv.tapText(config.get(), "农药");
        WorkTestEnv.awaitText(config.get(), "绿丰吡虫啉可湿性粉剂");
        org.junit.Assert.assertNull(WorkTestEnv.findText(config.get().getWindow().getDecorView(), "金土地复合肥15-15-15"));
        org.junit.Assert.assertNotNull(WorkTestEnv.findText(config.get().getWindow().getDecorView(), "0%"));
        WorkTestEnv.tapText(config.get(), "绿丰吡虫啉可湿性粉剂");
        WorkTestEnv.tapText(config.get(), "确定");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        WorkTestEnv.await("rate set", () -> config.get().isFinishing());
        org.junit.Assert.assertEquals("已修改1件商品的返利", WorkTestEnv.toast());
        WorkTestEnv.returnResult(rebate.get(), config.get());
        WorkTestEnv.awaitText(rebate.get(), "绿丰吡虫啉可湿性粉剂、金土地复合肥15-15-15");
    }
}
