package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;

/** J30: the rebate rates are listed from the stand-in; a goods item is put under the 5% rate and saved. */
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
        // the title bar's "+" (an icon with no word: TitleBarLayout shows none)
        goods.get().findViewById(R.id.mRightIcon).performClick();
        WorkTestEnv.idle();
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返利设置");
        ActivityController<GoodsRebateActivity> rebate = openNext(goods.get(), GoodsRebateActivity.class);
        WorkTestEnv.awaitText(rebate.get(), "5%返利商品类型");
        ShownSteps.touchInRow(rebate.get(), "5%返利商品类型", "选择商品");
        GoodsRebateCategoryActivity config = openNext(rebate.get(), GoodsRebateCategoryActivity.class).get();
        WorkTestEnv.awaitText(config, "绿丰吡虫啉可湿性粉剂");
        ShownSteps.touch(config, "绿丰吡虫啉可湿性粉剂");
        ShownSteps.touch(config, "确定");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.await("rate saved", () -> config.isFinishing());
        // the goods now carries the 5% rate's id
        String stored = ShownSteps.rows("goods").get(0).toString();
        org.junit.Assert.assertTrue(stored, stored.contains("goodsId=301") && stored.contains("rateId=1"));
    }
}
