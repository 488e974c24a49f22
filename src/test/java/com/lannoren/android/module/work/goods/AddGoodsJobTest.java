package com.lannoren.android.module.work.goods;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.library.prepayment.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static org.junit.Assert.assertTrue;

/** J28: a goods item is added (name, brand, category, spec, price) and saved to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void goodsIsAdded() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        goods.get().onNavigationRightClicked(); // the title bar's menu button
        ShadowDialog.getLatestDialog().findViewById(com.lannoren.ndb.android.R.id.add_goods).performClick();
        ActivityController<AddGoodsActivity> add = openNext(goods.get(), AddGoodsActivity.class);
        ((EditText) add.get().findViewById(R.id.add_goods_name)).setText("高效氯氰菊酯");
        ((EditText) add.get().findViewById(R.id.add_goods_brand)).setText("绿丰");
        ((EditText) add.get().findViewById(R.id.add_goods_standard_number)).setText("200");
        // the spec units, as their pickers set them
        ((TextView) add.get().findViewById(R.id.add_goods_standard_text)).setText("ml");
        ((TextView) add.get().findViewById(R.id.add_goods_standard_text2)).setText("瓶");
        ((EditText) add.get().findViewById(R.id.add_goods_sales_price_text)).setText("12.5");
        // the category, as the category picker returns it
        add.get().findViewById(R.id.add_goods_classify_text).performClick();
        WorkTestEnv.idle();
        WorkTestEnv.returnResult(add.get(), new Intent().putExtra("className", "杀虫剂").putExtra("id", 111).putExtra("pid", 11));
        add.get().findViewById(R.id.save_btn).performClick();
        WorkTestEnv.await("saved", () -> add.get().isFinishing());
        String stored = call("server_findGoodsByCondition", "{\"storeId\":\"101\",\"online\":false}");
        assertTrue(stored, stored.contains("高效氯氰菊酯"));
    }
}
