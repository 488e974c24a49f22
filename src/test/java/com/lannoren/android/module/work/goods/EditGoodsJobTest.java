package com.lannoren.android.module.work.goods;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertTrue;

/** J28: a goods item is opened from the list, edited from its details (编辑) and saved; the details and the stand-in show the new price. */
@RunWith(RobolectricTestRunner.class)
public class EditGoodsJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void goodsIsEditedFromItsDetails() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        tapText(goods.get(), "吡虫啉可湿性粉剂");
        GoodsDetailsActivity detail = openNext(goods.get(), GoodsDetailsActivity.class).get();
        WorkTestEnv.awaitText(detail, "绿丰");
        tapText(detail, "编辑");
        AppEditGoodsActivity edit = openNext(detail, AppEditGoodsActivity.class).get();
        WorkTestEnv.awaitText(edit, "吡虫啉可湿性粉剂");
        ShownSteps.type(edit, "销售价格", "11.5");
        tapText(edit, "保存");
        WorkTestEnv.await("saved", () -> edit.isFinishing());
        WorkTestEnv.returnResult(detail, edit);
        WorkTestEnv.awaitText(detail, "11.5");
        String stored = call("server_queryCbdGoodsById", "{\"goodsId\":\"301\"}");
        assertTrue(stored, stored.contains("11.5"));
    }
}
