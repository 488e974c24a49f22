package com.lannoren.android.module.work.goods;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.library.goods.goodsclass.ClassSelectActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertTrue;

/** J28: a goods item is added (name, brand, category, a pesticide's toxicity, dosage form and content, points, price), saved and shown in its details. */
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
        ActivityController<AddGoodsActivity> add = addPesticide(goods.get(), "高效氯氰菊酯", "绿丰", "200", "12.5");
        // a pesticide's own fields: toxicity and dosage form picked, its content typed; a points rate of the dictionary picked
        ShownSteps.touch(add.get(), "毒性");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中等毒");
        ShownSteps.touch(add.get(), "剂型");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "乳油");
        ShownSteps.type(add.get(), "请输入有效含量", "4.5");
        ShownSteps.touch(add.get(), "无积分");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5元1积分");
        tapText(add.get(), "保存");
        WorkTestEnv.await("saved", () -> add.get().isFinishing());
        String stored = call("server_findGoodsByCondition", "{\"storeId\":\"101\",\"online\":false}");
        assertTrue(stored, stored.contains("高效氯氰菊酯"));
        // the list shown again (the name with its content); the new goods' details show what was entered
        WorkTestEnv.returnResult(goods.get(), add.get());
        WorkTestEnv.awaitText(goods.get(), "高效氯氰菊酯 4.5%");
        tapText(goods.get(), "高效氯氰菊酯 4.5%");
        GoodsDetailsActivity detail = openNext(goods.get(), GoodsDetailsActivity.class).get();
        for (String shown : new String[]{"中等毒", "乳油", "4.5%", "5元1积分"}) {
            WorkTestEnv.awaitText(detail, shown);
        }
    }

    /** 添加 → 添加商品 on the goods list: the add form with its name, brand, number and sale price typed, 农药 / 杀虫剂 picked. */
    public static ActivityController<AddGoodsActivity> addPesticide(GoodsManageActivity goods, String name, String brand, String number, String price) {
        ShownSteps.touchIcon(goods, R.id.mRightIcon); // the title bar's 添加
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加商品");
        ActivityController<AddGoodsActivity> add = openNext(goods, AddGoodsActivity.class);
        ShownSteps.type(add.get(), "请输入商品名称", name);
        ShownSteps.type(add.get(), "请输入品牌", brand);
        ShownSteps.type(add.get(), "请输入数量", number);
        ShownSteps.type(add.get(), "销售价格", price);
        tapText(add.get(), "商品类别");
        ClassSelectActivity classes = openNext(add.get(), ClassSelectActivity.class).get();
        tapText(classes, "农药");
        tapText(classes, "杀虫剂");
        WorkTestEnv.returnResult(add.get(), classes);
        return add;
    }
}
