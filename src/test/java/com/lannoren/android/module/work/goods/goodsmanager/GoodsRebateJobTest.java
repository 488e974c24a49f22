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
    }
}
